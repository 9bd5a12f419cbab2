/*
 * Gson fills the rate-review reply's code, message and success flag from these JSON keys.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class AddRateReviewResponsePayload(
   @SerializedName("responseCode") val responseCode: Int,
   @SerializedName("responseMessage") val responseMessage: String,
   @SerializedName("success") val success: Boolean
)
