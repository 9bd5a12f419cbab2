/*
 * Wraps a single JSON Gender value, exposed under the property name name.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class DoctorGender(
    @SerializedName("Gender")
    val name: String = ""
)
