/*
 * Gson model for a city, its provider count as text, and an is_selected flag.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class HCPCountviaCity(
    @SerializedName("City")
    var city: String = "",
    @SerializedName("HCPCount")
    var hcpCount: String = "",
    @SerializedName("is_selected")
    var isSelected: Boolean = false
)
