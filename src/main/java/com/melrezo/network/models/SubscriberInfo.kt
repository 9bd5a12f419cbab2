package com.melrezo.network.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

/**
 * Implements Serializable, so every field value must be serializable too. DateofBirth is the only
 * field that is not a String, so it must implement Serializable or writing this object fails.
 */
data class SubscriberInfo(
    @b_2("AppLanguage")
    val AppLanguage: String,
    @b_2("BloodType")
    val BloodType: String,
    @b_2("CountryCode")
    val CountryCode: String,
    @b_2("DateofBirth")
    val DateofBirth: DateofBirth,
    @b_2("DependentType")
    val DependentType: String,
    @b_2("Email")
    val Email: String,
    @b_2("EmergencyName")
    val EmergencyName: String,
    @b_2("EmergencyPhone")
    val EmergencyPhone: String,
    @b_2("Gender")
    val Gender: String,
    @b_2("HOF_NID")
    val HOF_NID: String,
    @b_2("Id")
    val Id: String,
    @b_2("Image")
    val Image: String,
    @b_2("InsurerId")
    val InsurerId: String,
    @b_2("MaritalStatus")
    val MaritalStatus: String,
    @b_2("Name")
    val Name: String,
    @b_2("NationalId")
    val NationalId: String,
    @b_2("Nationality")
    val Nationality: String,
    @b_2("PhoneNumber")
    val PhoneNumber: String,
    @b_2("WorkedAt")
    val WorkedAt: String
) : Serializable
