/*
 * Gson model for one type's providers: the type, a text count, the provider list and status
 * fields.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Only the provider list is var; the other fields are read-only.
 */
data class HPCTypeResultResponsePayload(
    @SerializedName("Count")
    val Count: String = "",
    @SerializedName("ProvidersviaType")
    var ProvidersviaType: List<ProvidersviaType> = ArrayList(),
    @SerializedName("Type")
    val Type: String = "",
    @SerializedName("responseCode")
    val responseCode: Int = -1,
    @SerializedName("responseMessage")
    val responseMessage: String = "",
    @SerializedName("success")
    val success: Boolean = false
)
