/*
 * Holds a JSON reply listing Visit records, where responseCode is an Int and success is a Boolean
 * rather than text.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class VisitResponsePayload(
    @SerializedName("Visits")
    val Visits: List<Visit>,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("success")
    val success: Boolean
)
