/*
 * Gson target for per-city provider counts with an overall TotalHCPCount string and response
 * status.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Missing keys fall back to an empty list, code -1 and success false.
 */
data class CityResponsePayload(
    @SerializedName("ProvidersCountviaCity") val ProvidersCountviaCity: List<ProvidersCountviaCityContent> = ArrayList(),
    @SerializedName("responseCode") val responseCode: Int = -1,
    @SerializedName("TotalHCPCount") val TotalHCPCount: String = "",
    @SerializedName("responseMessage") val responseMessage: String = "",
    @SerializedName("success") val success: Boolean = false
)
