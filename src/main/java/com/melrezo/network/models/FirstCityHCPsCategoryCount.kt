/*
 * Gson model pairing a provider type and its image with a provider count sent as a string.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class FirstCityHCPsCategoryCount(
    @SerializedName("HCPCount")
    var hcpCount: String = "",
    @SerializedName("Type")
    var type: String = "",
    @SerializedName("TypeImage")
    var typeImage: String = ""
)
