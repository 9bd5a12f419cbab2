/*
 * Generic envelope that Gson reads JSON responses into, holding a status code, success flag,
 * message and typed payload.
 */
package com.melrezo.network.data.dto

import com.google.gson.annotations.SerializedName

open class BaseResponse<T> {


    @SerializedName("responseCode")
    val responseCode: Int = -1

    @SerializedName("success")
    val isSuccess: Boolean = false

    @SerializedName("responseMessage")
    val responseMessage: String? = null

    @SerializedName("data")
    val data: T? = null

}
