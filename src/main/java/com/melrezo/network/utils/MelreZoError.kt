package com.melrezo.network.utils

/**
 * The fields are var and shared app-wide, and the server and internal errors start empty.
 */
enum class MelreZoError(var errorCode: String, var errorMessage: String) {
    ERROR_SERVER_ERROR("",""),
    ERROR_INTERNAL_ERROR("",""),
    ERROR_TIME_OUT("5001","Time out"),
    ERROR_NO_INTERNET_CONNECTION("5003","please check your internet connection");

    /**
     * The names the screens branch on: server replies, parse and other internal errors, time-outs
     * and lost connections.
     */
    companion object {
        @JvmField val ResponseError = ERROR_SERVER_ERROR
        @JvmField val ResponseMessageError = ERROR_INTERNAL_ERROR
        @JvmField val NetworkError = ERROR_TIME_OUT
        @JvmField val ConnectionError = ERROR_NO_INTERNET_CONNECTION
    }
}
