package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-arg constructor exists and Gson uses it; a missing key
 * keeps "" (or "0" for Rate). Coordinates, rate and counts stay strings and must be parsed by
 * callers. IsFavorites is the only var, so it can be changed in place.
 */
data class ProviderDetails(
    @SerializedName("Active")
    val Active: String = "",
    @SerializedName("AppLanguage")
    val AppLanguage: String = "",
    @SerializedName("BRN_ID")
    val BRN_ID: String = "",
    @SerializedName("Building")
    val Building: String = "",
    @SerializedName("City")
    val City: String = "",
    @SerializedName("ColorCode")
    val ColorCode: String = "",
    @SerializedName("CountryCode")
    val CountryCode: String = "",
    @SerializedName("Deleted")
    val Deleted: String = "",
    @SerializedName("HCPId")
    val HCPId: String = "",
    @SerializedName("Id")
    val Id: String = "",
    @SerializedName("Image")
    val Image: String = "",
    @SerializedName("IsFavorites")
    var IsFavorites: String = "",
    @SerializedName("Latitude")
    val Latitude: String = "",
    @SerializedName("Location")
    val Location: String = "",
    @SerializedName("Longitude")
    val Longitude: String = "",
    @SerializedName("Name")
    val Name: String = "",
    @SerializedName("Rate")
    val Rate: String = "0",
    @SerializedName("RateCount")
    val RateCount: String = "",
    @SerializedName("Speciality")
    val Speciality: String = "",
    @SerializedName("Status")
    val Status: String = "",
    @SerializedName("StreetName")
    val StreetName: String = "",
    @SerializedName("Type")
    val Type: String = "",
    @SerializedName("WorkPhone")
    val WorkPhone: String = "",
    @SerializedName("WorkingDays")
    val WorkingDays: String = "",
    @SerializedName("CityImage")
    val CityImage: String = "",
    @SerializedName("WorkingHours")
    val WorkingHours: String = "",
    @SerializedName("Area")
    val Area: String = ""
)
