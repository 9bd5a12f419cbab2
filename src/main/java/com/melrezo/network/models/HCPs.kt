package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every field, including Rate and RateCount, is a String; parse the numbers before use.
 */
data class HCPs(
    @SerializedName("BRN_ID")
    var BRN_ID: String = "",
    @SerializedName("Gender")
    var Gender: String = "",
    @SerializedName("HCPId")
    var HCPId: String = "",
    @SerializedName("HCPName")
    var HCPName: String = "",
    @SerializedName("Id")
    var Id: String = "",
    @SerializedName("Image")
    var Image: String = "",
    @SerializedName("Rate")
    var Rate: String = "",
    @SerializedName("RateCount")
    var RateCount: String = ""
)
