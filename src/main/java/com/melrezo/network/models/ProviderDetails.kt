/*
 * Carries one provider's profile as parsed from a JSON object, with every value kept as a string,
 * including flags, coordinates, counts and ratings. Each @SerializedName pins the capitalized JSON
 * key, so Kotlin properties such as building or city can be renamed without changing the wire
 * format.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor and an absent key
 * keeps its default. Most defaults are "", but rate starts at "0", so a record without Rate reads
 * "0" rather than empty. isFavorites is the only var, so it can be changed in place while the rest
 * stay fixed.
 */
data class ProviderDetails(
    @SerializedName("Active")
    val Active: String = "",
    @SerializedName("AppLanguage")
    val AppLanguage: String = "",
    @SerializedName("BRN_ID")
    val BRN_ID: String = "",
    @SerializedName("Building")
    val building: String = "",
    @SerializedName("City")
    val city: String = "",
    @SerializedName("ColorCode")
    val colorCode: String = "",
    @SerializedName("CountryCode")
    val CountryCode: String = "",
    @SerializedName("Deleted")
    val Deleted: String = "",
    @SerializedName("HCPId")
    val HCPId: String = "",
    @SerializedName("Id")
    val Id: String = "",
    @SerializedName("Image")
    val image: String = "",
    @SerializedName("IsFavorites")
    var isFavorites: String = "",
    @SerializedName("Latitude")
    val latitude: String = "",
    @SerializedName("Location")
    val location: String = "",
    @SerializedName("Longitude")
    val longitude: String = "",
    @SerializedName("Name")
    val name: String = "",
    @SerializedName("Rate")
    val rate: String = "0",
    @SerializedName("RateCount")
    val rateCount: String = "",
    @SerializedName("Speciality")
    val speciality: String = "",
    @SerializedName("Status")
    val status: String = "",
    @SerializedName("StreetName")
    val streetName: String = "",
    @SerializedName("Type")
    val type: String = "",
    @SerializedName("WorkPhone")
    val workPhone: String = "",
    @SerializedName("WorkingDays")
    val workingDays: String = "",
    @SerializedName("CityImage")
    val cityImage: String = "",
    @SerializedName("WorkingHours")
    val workingHours: String = "",
    @SerializedName("Area")
    val area: String = ""
)
