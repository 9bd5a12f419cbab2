/*
 * Maps the subscriber profile from server JSON with Gson, and each property's name matches its
 * JSON key. Because the keys live in the SerializedName strings, renaming a Kotlin property leaves
 * the wire format unchanged. Editing an annotation string changes which key is read. Serializable
 * lets the object go through Java serialization.
 */
package com.melrezo.network.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null with no default. Java serialization works only if the nested DateofBirth
 * value is serializable too.
 */
data class SubscriberInfo(
    @SerializedName("AppLanguage")
    val AppLanguage: String,
    @SerializedName("BloodType")
    val BloodType: String,
    @SerializedName("CountryCode")
    val CountryCode: String,
    @SerializedName("DateofBirth")
    val DateofBirth: DateofBirth,
    @SerializedName("DependentType")
    val DependentType: String,
    @SerializedName("Email")
    val Email: String,
    @SerializedName("EmergencyName")
    val EmergencyName: String,
    @SerializedName("EmergencyPhone")
    val EmergencyPhone: String,
    @SerializedName("Gender")
    val Gender: String,
    @SerializedName("HOF_NID")
    val HOF_NID: String,
    @SerializedName("Id")
    val Id: String,
    @SerializedName("Image")
    val Image: String,
    @SerializedName("InsurerId")
    val InsurerId: String,
    @SerializedName("MaritalStatus")
    val MaritalStatus: String,
    @SerializedName("Name")
    val Name: String,
    @SerializedName("NationalId")
    val NationalId: String,
    @SerializedName("Nationality")
    val Nationality: String,
    @SerializedName("PhoneNumber")
    val PhoneNumber: String,
    @SerializedName("WorkedAt")
    val WorkedAt: String
) : Serializable
