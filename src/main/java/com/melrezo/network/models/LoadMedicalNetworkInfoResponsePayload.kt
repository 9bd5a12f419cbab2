/*
 * Combines two server lists, category counts for a first city and HCP counts per city, with the
 * usual response status fields.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply for any key the JSON omits.
 */
data class LoadMedicalNetworkInfoResponsePayload(
    @SerializedName("FirstCityHCPsCategory_Count")
    var firstCityHCPsCategory_Count: List<FirstCityHCPsCategoryCount> = ArrayList(),
    @SerializedName("HCPCountviaCity")
    var hcpCountviaCity: List<HCPCountviaCity> = ArrayList(),
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
