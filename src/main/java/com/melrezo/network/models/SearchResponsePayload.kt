/*
 * Carries one page of search results as providers, plus their count sent as a string.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class SearchResponsePayload (
    @SerializedName("ServiceProviders")
    val serviceProviders: MutableList<ServiceProvider> = arrayListOf(),
    @SerializedName("ResultsCount")
    var resultsCount: String = ""
)
