/*
 * Wraps a Headers value under the JSON key headers, defaulting to Headers().
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Apns(
   @SerializedName("headers") val headers: Headers = Headers()
)
