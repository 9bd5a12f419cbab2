/*
 * One category entry of strings; the lowercase properties reach the capitalized JSON keys only
 * through SerializedName.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class CityHCPsCategoryCount(
    @SerializedName("HCPCount") var hcpCount: String = "",
    @SerializedName("Type") var type: String = "",
    @SerializedName("TypeImage") var typeImage: String = ""
)
