/*
 * Gson model for a provider type: its image, whether it has specialities, and a selection flag.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class HCPsCategory(
    @SerializedName("HasSpeciality")
    var hasSpeciality: Boolean = false,
    @SerializedName("Type")
    var Type: String = "",
    @SerializedName("TypeImage")
    var TypeImage: String = "",
    @SerializedName("is_selected")
    var isSelected: Boolean = false
)
