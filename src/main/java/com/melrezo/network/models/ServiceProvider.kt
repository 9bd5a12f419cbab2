/*
 * Maps one provider entry from a search reply; identifiers, rating and rate count are all strings.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Rate defaults to "0" rather than empty, so a missing rating still reads as a number when parsed.
 */
data class ServiceProvider (
    @SerializedName("BRN_ID")
    val brnId: String = "",
    @SerializedName("ColorCode")
    val ColorCode: String = "",
    @SerializedName("HCPId")
    val hcpId: String = "",
    @SerializedName("HCPName")
    val hcpName: String = "",
    @SerializedName("Id")
    val Id: String = "",
    @SerializedName("Image")
    val image: String = "",
    @SerializedName("Status")
    val Status: String = "",
    @SerializedName("WorkingHours")
    val WorkingHours: String = "",
    @SerializedName("Rate")
    val rate: String = "0",
    @SerializedName("RateCount")
    var rateCount: String = "",
)
