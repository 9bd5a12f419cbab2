/*
 * Pairs a city name with its provider count, both as JSON strings.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class ProvidersCountviaCityContent(
    @SerializedName("City")
    val City: String = "",
    @SerializedName("HCPCount")
    val HCPCount: String = ""
)
