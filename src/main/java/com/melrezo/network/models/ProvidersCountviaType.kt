/*
 * Describes a provider type with its count and image. HasSpeciality is the only boolean and the
 * only field with a default.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class ProvidersCountviaType(
    @SerializedName("HCPCount")
    var HCPCount: String,
    @SerializedName("HasSpeciality")
    var HasSpeciality: Boolean = false,
    @SerializedName("Type")
    var Type: String,
    @SerializedName("TypeImage")
    var TypeImage: String,
)
