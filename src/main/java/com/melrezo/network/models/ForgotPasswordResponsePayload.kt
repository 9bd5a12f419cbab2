/*
 * Gson model for the forgot-password reply; absent keys leave code 0, an empty message and success
 * false.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class ForgotPasswordResponsePayload(
    @SerializedName("responseCode")
    var responseCode: Int = 0,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
