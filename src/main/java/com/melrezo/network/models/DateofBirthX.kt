/*
 * Same three-key date shape as DateofBirth, but every field is private, so callers see it only
 * through equals, hashCode, toString and copy.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class DateofBirthX(
    @SerializedName("date")
    private val date: String,
    @SerializedName("timezone")
    private val timezone: String,
    @SerializedName("timezone_type")
    private val timezone_type: Int
) : java.io.Serializable
