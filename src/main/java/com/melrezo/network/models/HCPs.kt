/*
 * Gson model for one provider entry: ids, name, gender, image, rating and rating count.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Numeric values such as rate arrive and stay as strings, and absent keys become empty strings.
 */
data class HCPs(
    @SerializedName("BRN_ID")
    var brnId: String = "",
    @SerializedName("Gender")
    var Gender: String = "",
    @SerializedName("HCPId")
    var hcpId: String = "",
    @SerializedName("HCPName")
    var hcpName: String = "",
    @SerializedName("Id")
    var Id: String = "",
    @SerializedName("Image")
    var image: String = "",
    @SerializedName("Rate")
    var rate: String = "",
    @SerializedName("RateCount")
    var rateCount: String = ""
)
