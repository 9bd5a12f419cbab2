/*
 * Holds a speciality with its provider count and image. All fields are nullable and start null, so
 * an absent key stays null.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class ProvidersCountviaSpeciality(
    @SerializedName("HCPCount")
    var HCPCount: String? = null,
    @SerializedName("Speciality")
    var Speciality: String? = null,
    @SerializedName("SpecialityImage")
    var SpecialityImage: String? = null,
)
