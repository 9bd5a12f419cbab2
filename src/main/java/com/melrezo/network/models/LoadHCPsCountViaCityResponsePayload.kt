/*
 * Holds the per-city HCP category counts returned by the server, together with its response
 * status.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Missing keys leave an empty list, -1 and false.
 */
data class LoadHCPsCountViaCityResponsePayload(
    @SerializedName("CityHCPsCategory_Count")
    var CityHCPsCategory_Count: List<CityHCPsCategoryCount> = ArrayList(),
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
