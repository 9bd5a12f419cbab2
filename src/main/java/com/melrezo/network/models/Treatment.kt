/*
 * Maps a treatment's description and identifier from JSON.
 */
package com.melrezo.network.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Both parameters have defaults, so Kotlin emits a no-arg constructor that Gson can use, and
 * missing keys keep their defaults.
 */
data class Treatment(
    @SerializedName("Description") val description: String="",
    @SerializedName("Id") val Id: String="",
) : Serializable
