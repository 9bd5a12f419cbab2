/*
 * Maps a provider entry that adds a distance field and takes hcpId from the PARENT_HCP_ID key
 * instead of HCPId.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike ServiceProvider, Rate defaults to empty rather than "0", and most fields are mutable
 * vars.
 */
data class ServiceProviderX(
    @SerializedName("RateCount")
    var rateCount: String = "",
    @SerializedName("Rate")
    var rate: String = "",
    @SerializedName("BRN_ID")
    var brnId: String = "",
    @SerializedName("HCPName")
    var hcpName: String = "",
    @SerializedName("Id")
    var Id: String = "",
    @SerializedName("Image")
    var image: String = "",
    @SerializedName("PARENT_HCP_ID")
    var hcpId: String = "",
    @SerializedName("distance")
    var distance: String = "",
    @SerializedName("WorkingHours")
    val WorkingHours: String = "",
    @SerializedName("ColorCode")
    val ColorCode: String = ""
)
