/*
 * Holds a JSON date string with its timezone fields.
 */
package com.melrezo.network.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Gson can use the no-argument constructor and missing keys stay
 * empty.
 */
data class VisitDate(
    @SerializedName("date")
    val date: String = "",
    @SerializedName("timezone")
    val timezone: String = "",
    @SerializedName("timezone_type")
    val timezone_type: String = ""
) : Serializable
