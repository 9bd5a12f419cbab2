/*
 * Wraps a list of ObneFen entries with the server's status fields.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults of -1 and false mark a reply lacking those keys.
 */
data class ObneFenResponsePayload (
    @SerializedName("ObneFen")
    val ObneFen: List<ObneFen> = ArrayList<ObneFen>(),
    @SerializedName("responseCode")
    val responseCode: Int = -1,
    @SerializedName("responseMessage")
    val responseMessage: String = "",
    @SerializedName("success")
    val success: Boolean = false
)
