/*
 * Gson target for a list of cities with responseCode, responseMessage and success status.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Missing keys fall back to an empty list, code -1 and false.
 */
data class CitiesViaCountryResponsePayload(
    @SerializedName("Cities") val Cities: List<City> = ArrayList(),
    @SerializedName("responseCode") val responseCode: Int = -1,
    @SerializedName("responseMessage") val responseMessage: String = "",
    @SerializedName("success") val success: Boolean = false
)
