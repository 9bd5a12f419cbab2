/*
 * Pairs a speciality name with a mutable selection flag, false unless the JSON sets isSelected.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Specialities(
    @SerializedName("Speciality")
    var speciality: String ="",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
)
