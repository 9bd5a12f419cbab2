package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * is_selected is mapped to a JSON key too, and defaults to false when missing.
 */
data class HCPCountviaCity(
    @SerializedName("City")
    var City: String = "",
    @SerializedName("HCPCount")
    var HCPCount: String = "",
    @SerializedName("is_selected")
    var is_selected: Boolean = false
)
