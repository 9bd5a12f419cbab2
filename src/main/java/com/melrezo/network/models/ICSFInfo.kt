/*
 * Holds one facility record that Gson fills from JSON keys named by @SerializedName. Every value,
 * including the coordinates and counts, is a String that callers must parse themselves.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * All parameters default to an empty string, so Kotlin adds a no-argument constructor and keys
 * absent from the JSON stay empty.
 */
data class ICSFInfo (
    @SerializedName("Active")
    val Active: String = "",
    @SerializedName("Deleted")
    val Deleted: String = "",
    @SerializedName("Id")
    val Id: String = "",
    @SerializedName("Image")
    val Image: String = "",
    @SerializedName("Latitude")
    val Latitude: String = "",
    @SerializedName("Location")
    val Location: String = "",
    @SerializedName("Longitude")
    val Longitude: String = "",
    @SerializedName("Name")
    val Name: String = "",
    @SerializedName("Type")
    val Type: String = "",
    @SerializedName("TypeId")
    val TypeId: String = "",
    @SerializedName("WorkingDays")
    val WorkingDays: String = "",
    @SerializedName("WorkingHours")
    val WorkingHours: String = "",
    @SerializedName("WorkPhone")
    val WorkPhone: String = "",
    @SerializedName("HCPCount")
    val HCPCount: String = ""
)
