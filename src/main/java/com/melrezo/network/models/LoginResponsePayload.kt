/*
 * Holds a login result: the user's info, their dependents and the response status.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this object also needs UserInfo and Dependent to be Serializable.
 */
data class LoginResponsePayload(
    @SerializedName("Dependents")
    var dependents: List<Dependent>,
    @SerializedName("UserInfo")
    var userInfo: UserInfo,
    @SerializedName("responseCode")
    var responseCode: Int,
    @SerializedName("responseMessage")
    var responseMessage: String,
    @SerializedName("success")
    var success: Boolean
) : Serializable
