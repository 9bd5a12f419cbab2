/*
 * Models a user's full profile as Gson maps it from the server, including account flags, visit
 * counts, a session token and a subscriber number. Lowercase Kotlin property names are bound to
 * capitalized JSON keys through SerializedName. Each annotation string must match its JSON key
 * exactly, including letter case, or that field is not filled. Serializable lets the object pass
 * through Java serialization, which also needs the nested DateofBirth value to be serializable.
 */
package com.melrezo.network.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * hOFNID is the only nullable property and showInviteRequest the only Boolean. The account flags
 * and visit counts stay strings and are not parsed here. Keys such as "MaternatyVisits" and
 * "Inpatientvisit" are matched literally, so changing their spelling changes which JSON key is
 * read.
 */
data class UserInfo(
    @SerializedName("AppLanguage") val appLanguage: String,
    @SerializedName("Blocked") val blocked: String,
    @SerializedName("BloodType") val bloodType: String,
    @SerializedName("CountryCode") val countryCode: String,
    @SerializedName("DateofBirth") val dateofBirth: DateofBirth,
    @SerializedName("Deleted") val deleted: String,
    @SerializedName("DependentType") val dependentType: String,
    @SerializedName("DeviceType") val deviceType: String,
    @SerializedName("Email") val email: String,
    @SerializedName("EmergencyName") val emergencyName: String,
    @SerializedName("EmergencyPhone") val emergencyPhone: String,
    @SerializedName("EnrollDate") val enrollDate: String,
    @SerializedName("ExpirationDate") val expirationDate: String,
    @SerializedName("Gender") val gender: String,
    @SerializedName("HOF_NID") val hOFNID: String?,
    @SerializedName("Id") val id: String,
    @SerializedName("ImageBase64") val imageBase64: String,
    @SerializedName("ImageURL") val imageURL: String,
    @SerializedName("InsurerId") val insurerId: String,
    @SerializedName("InsurerName") val insurerName: String,
    @SerializedName("MaritalStatus") val maritalStatus: String,
    @SerializedName("MenuName") val menuName: String,
    @SerializedName("Name") val name: String,
    @SerializedName("NationalId") val nationalId: String,
    @SerializedName("Nationality") val nationality: String,
    @SerializedName("Notifications") val notifications: String,
    @SerializedName("PhoneNumber") val phoneNumber: String,
    @SerializedName("Suspended") val suspended: String,
    @SerializedName("UserType") val userType: String,
    @SerializedName("WorkedAt") val workedAt: String,
    @SerializedName("RegularVisits") val regularVisits: String,
    @SerializedName("ChronicVisits") val chronicVisits: String,
    @SerializedName("MaternatyVisits") val maternatyVisits: String,
    @SerializedName("ClinicVisits") val clinicVisits: String,
    @SerializedName("Inpatientvisit") val inpatientVisit: String,
    @SerializedName("DentalVisit") val dentalVisit: String,
    @SerializedName("OpticalVisit") val opticalVisit: String,
    @SerializedName("WorkPhone") val workPhone: String,
    @SerializedName("ShowInviteRequest") val showInviteRequest: Boolean,
    @SerializedName("SessionToken") val sessionToken: String,
    @SerializedName("SubscriberNumber") val subscriberNumber: String
): Serializable
