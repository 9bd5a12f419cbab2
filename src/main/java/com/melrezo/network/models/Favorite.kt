package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * If its key is absent, Rate keeps "0", while the other properties keep "".
 */
data class Favorite(
    @SerializedName("BRNId")
    val BRNId: String = "",
    @SerializedName("HCPId")
    val HCPId: String = "",
    @SerializedName("HCPName")
    val HCPName: String = "",
    @SerializedName("Id")
    private val Id: String = "",
    @SerializedName("Image")
    val Image: String = "",
    @SerializedName("SubscriberNId")
    private val SubscriberNId: String = "",
    @SerializedName("Rate")
    val Rate: String = "0",
    @SerializedName("RateCount")
    val RateCount: String = ""
)
