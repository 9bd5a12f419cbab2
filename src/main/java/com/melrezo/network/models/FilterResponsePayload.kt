/*
 * Gson model for a filter response: matching service providers, a text results count and status
 * fields.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Keys absent from the JSON keep these defaults, such as responseCode -1.
 */
data class FilterResponsePayload(
    @SerializedName("ServiceProviders")
    var serviceProviders: List<ServiceProviderX> = ArrayList(),
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false,
    @SerializedName("ResultsCount")
    var resultsCount: String = ""
)
