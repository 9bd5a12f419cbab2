package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Shares keys with ServiceProvider, adds PARENT_HCP_ID and distance, and lacks Status and HCPId;
 * here Rate defaults to empty, not "0".
 */
data class ServiceProviderX(
    @SerializedName("RateCount")
    var RateCount: String = "",
    @SerializedName("Rate")
    var Rate: String = "",
    @SerializedName("BRN_ID")
    var BRN_ID: String = "",
    @SerializedName("HCPName")
    var HCPName: String = "",
    @SerializedName("Id")
    var Id: String = "",
    @SerializedName("Image")
    var Image: String = "",
    @SerializedName("PARENT_HCP_ID")
    var PARENT_HCP_ID: String = "",
    @SerializedName("distance")
    var distance: String = "",
    @SerializedName("WorkingHours")
    val WorkingHours: String = "",
    @SerializedName("ColorCode")
    val ColorCode: String = ""
)
