/*
 * Wraps one ICSFInfo record with the server's code, message and success flag. Unlike the sibling
 * payloads, no parameter has a default.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class InsurenceObneFenDetailsResponsePayload(
    @SerializedName("ICSFInfo")
    var ICSFInfo: ICSFInfo,
    @SerializedName("responseCode")
    var responseCode: Int,
    @SerializedName("responseMessage")
    var responseMessage: String,
    @SerializedName("success")
    var success: Boolean
)
