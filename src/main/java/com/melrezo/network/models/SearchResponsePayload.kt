package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * ResultsCount stays text, so a missing count reads as empty, not zero.
 */
data class SearchResponsePayload (
    @SerializedName("ServiceProviders")
    val ServiceProviders: List<ServiceProvider> = arrayListOf(),
    @SerializedName("ResultsCount")
    var ResultsCount: String = ""
)
