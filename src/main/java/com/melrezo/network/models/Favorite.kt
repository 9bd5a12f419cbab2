/*
 * Gson model for a favourited entry with ids, name, image and rating fields, and unlike the
 * dependent models it is not Serializable.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so absent keys stay empty, except rate, which falls back to the
 * string "0". Id and SubscriberNId are private and surface only through equals, hashCode, toString
 * and copy.
 */
data class Favorite(
    @SerializedName("BRNId")
    val brnId: String = "",
    @SerializedName("HCPId")
    val hcpId: String = "",
    @SerializedName("HCPName")
    val hcpName: String = "",
    @SerializedName("Id")
    private val Id: String = "",
    @SerializedName("Image")
    val image: String = "",
    @SerializedName("SubscriberNId")
    private val SubscriberNId: String = "",
    @SerializedName("Rate")
    val rate: String = "0",
    @SerializedName("RateCount")
    val rateCount: String = ""
)
