/*
 * Holds a Gson-parsed JSON date object; only date is readable from outside, while the two timezone
 * fields stay private.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class DateofBirth(
    @SerializedName("date")
    val date: String,
    @SerializedName("timezone")
    private val timezone: String,
    @SerializedName("timezone_type")
    private val timezoneType: Int
) : java.io.Serializable
