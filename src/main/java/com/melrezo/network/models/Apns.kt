package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Defaults to a new Headers(), so Apns() needs no arguments.
 */
data class Apns(
   @b_2("headers") val headers: Headers = Headers()
)
