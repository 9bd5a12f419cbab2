/*
 * Reads one speciality name from the SpecialityName key, empty if absent.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Speciality (
    @SerializedName("SpecialityName")
    var name: String = ""
)
