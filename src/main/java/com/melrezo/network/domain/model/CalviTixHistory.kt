/*
 * Wraps a Gson-parsed history response: a list of CalviTixHistoryList entries plus a response
 * code, message and success flag.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

data class CalviTixHistory(
    @SerializedName("data")
    var `data`: List<CalviTixHistoryList>,
    @SerializedName("responseCode")
    var responseCode: Int,
    @SerializedName("responseMessage")
    var responseMessage: String,
    @SerializedName("success")
    var success: Boolean
)
