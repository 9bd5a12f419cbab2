package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization also needs Dependent and UserInfo to be serializable. Without defaults, Gson
 * leaves absent fields null or zero.
 */
data class LoginResponsePayload(
    @SerializedName("Dependents")
    var Dependents: List<Dependent>,
    @SerializedName("UserInfo")
    var UserInfo: UserInfo,
    @SerializedName("responseCode")
    var responseCode: Int,
    @SerializedName("responseMessage")
    var responseMessage: String,
    @SerializedName("success")
    var success: Boolean
) : Serializable
