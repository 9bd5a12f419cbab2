/*
 * Holds the JSON reply for one visit's details as Gson parses it: the VisitDetails body plus a
 * response code, a message and a success flag, all as text.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VisitDetailsResponsePayload(
    @SerializedName("VisitDetails")
    val visitDetails: VisitDetails,
    @SerializedName("responseCode")
    val responseCode: String,
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("success")
    val success: String
): Serializable
