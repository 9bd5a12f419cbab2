/*
 * Lists the medical network options the server returns, with the response code, message and
 * success flag.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep an empty list, -1 and false.
 */
data class MedicalNetworkOptionsResponsePayload(
    @SerializedName("MedicalNetworkOptions")
    var MedicalNetworkOptions: List<MedicalNetworkOption> = ArrayList(),
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
