package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * There are no defaults, so all three fields must be given to construct it.
 */
data class AddRateReviewResponsePayload(
   @b_2("responseCode") val responseCode: Int,
   @b_2("responseMessage") val responseMessage: String,
   @b_2("success") val success: Boolean
)
