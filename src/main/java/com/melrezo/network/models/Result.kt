/*
 * Mirrors ProvidersviaType's eight JSON keys, plus Rate and RateCount, under partly renamed
 * properties such as brnId and hcpName. Every field is a var with a default: rate starts at "0"
 * and the rest start empty.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Result(
    @SerializedName("BRN_ID")
    var brnId: String = "",
    @SerializedName("ColorCode")
    var ColorCode: String = "",
    @SerializedName("HCPId")
    var hcpId: String = "",
    @SerializedName("HCPName")
    var hcpName: String = "",
    @SerializedName("Id")
    var Id: String = "",
    @SerializedName("Image")
    var image: String = "",
    @SerializedName("Status")
    var Status: String = "",
    @SerializedName("WorkingHours")
    var WorkingHours: String = "",
    @SerializedName("Rate")
    var rate: String = "0",
    @SerializedName("RateCount")
    var rateCount: String = ""
)
