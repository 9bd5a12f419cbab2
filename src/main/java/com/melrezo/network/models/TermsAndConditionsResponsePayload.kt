package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Unlike the subscriber payloads, this is not Serializable, so Java serialization rejects it.
 */
data class TermsAndConditionsResponsePayload(
    @b_2("Terms_Conditions")
    val Terms_Conditions: TermsConditions,
    @b_2("responseCode")
    val responseCode: Int,
    @b_2("responseMessage")
    val responseMessage: String,
    @b_2("success")
    val success: Boolean
)
