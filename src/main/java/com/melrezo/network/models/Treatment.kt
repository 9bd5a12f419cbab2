package com.melrezo.network.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
data class Treatment(
    @b_2("Description") val description: String="",
    @b_2("Id") val Id: String="",
) : Serializable
