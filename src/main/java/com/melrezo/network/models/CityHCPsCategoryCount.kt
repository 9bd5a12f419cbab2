package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * HCPCount is a string here, not a number. Any absent key stays "".
 */
data class CityHCPsCategoryCount(
    @SerializedName("HCPCount") var HCPCount: String = "",
    @SerializedName("Type") var Type: String = "",
    @SerializedName("TypeImage") var TypeImage: String = ""
)
