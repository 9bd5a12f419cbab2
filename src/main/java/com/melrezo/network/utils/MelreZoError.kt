package com.melrezo.network.utils

/**
 * The fields are var and shared app-wide, and the server and internal errors start empty.
 */
enum class MelreZoError(var errorCode: String, var errorMessage: String) {
    ERROR_SERVER_ERROR("",""),
    ERROR_INTERNAL_ERROR("",""),
    ERROR_TIME_OUT("5001","Time out"),
    ERROR_NO_INTERNET_CONNECTION("5003","please check your internet connection"),
}
