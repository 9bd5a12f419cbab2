/*
 * Wraps the terms and conditions text in a responseCode, responseMessage and success envelope.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike the subscriber payloads, this class is not Serializable.
 */
data class TermsAndConditionsResponsePayload(
    @SerializedName("Terms_Conditions")
    val Terms_Conditions: TermsConditions,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("success")
    val success: Boolean
)
