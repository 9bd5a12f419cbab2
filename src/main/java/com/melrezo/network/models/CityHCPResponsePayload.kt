/*
 * Gson target for one city's details: name, image, HCP count and per-type provider counts, plus
 * response status.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * HCPCount arrives as a String, and no defaults are set.
 */
data class CityHCPResponsePayload(
    @SerializedName("City") var City: String,
    @SerializedName("CityImage") var CityImage: String,
    @SerializedName("HCPCount") var HCPCount: String,
    @SerializedName("ProvidersCountviaType") var ProvidersCountviaType: List<ProvidersCountviaType>,
    @SerializedName("responseCode") var responseCode: Int,
    @SerializedName("responseMessage") var responseMessage: String,
    @SerializedName("success") var success: Boolean
)
