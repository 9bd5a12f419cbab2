package com.melrezo.network.data.dto

import com.google.gson.annotations.SerializedName as b_2

open class BaseResponse<T> {


    /**
     * Until set, these read -1, false and null.
     */
    @b_2("responseCode")
    val responseCode: Int = -1

    @b_2("success")
    val isSuccess: Boolean = false

    @b_2("responseMessage")
    val responseMessage: String? = null

    @b_2("data")
    val data: T? = null

}
