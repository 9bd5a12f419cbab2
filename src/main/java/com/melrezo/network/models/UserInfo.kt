package com.melrezo.network.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

/**
 * hOFNID is the only nullable property; every other String is declared non-null. Flags such as
 * blocked, deleted and suspended are Strings, while showInviteRequest is the only Boolean. Being
 * Serializable, this also needs DateofBirth to be serializable. The generated equals and hashCode
 * cover every field, imageBase64 included.
 */
data class UserInfo(
    @b_2("AppLanguage") val appLanguage: String,
    @b_2("Blocked") val blocked: String,
    @b_2("BloodType") val bloodType: String,
    @b_2("CountryCode") val countryCode: String,
    @b_2("DateofBirth") val dateofBirth: DateofBirth,
    @b_2("Deleted") val deleted: String,
    @b_2("DependentType") val dependentType: String,
    @b_2("DeviceType") val deviceType: String,
    @b_2("Email") val email: String,
    @b_2("EmergencyName") val emergencyName: String,
    @b_2("EmergencyPhone") val emergencyPhone: String,
    @b_2("EnrollDate") val enrollDate: String,
    @b_2("ExpirationDate") val expirationDate: String,
    @b_2("Gender") val gender: String,
    @b_2("HOF_NID") val hOFNID: String?,
    @b_2("Id") val id: String,
    @b_2("ImageBase64") val imageBase64: String,
    @b_2("ImageURL") val imageURL: String,
    @b_2("InsurerId") val insurerId: String,
    @b_2("InsurerName") val insurerName: String,
    @b_2("MaritalStatus") val maritalStatus: String,
    @b_2("MenuName") val menuName: String,
    @b_2("Name") val name: String,
    @b_2("NationalId") val nationalId: String,
    @b_2("Nationality") val nationality: String,
    @b_2("Notifications") val notifications: String,
    @b_2("PhoneNumber") val phoneNumber: String,
    @b_2("Suspended") val suspended: String,
    @b_2("UserType") val userType: String,
    @b_2("WorkedAt") val workedAt: String,
    @b_2("RegularVisits") val regularVisits: String,
    @b_2("ChronicVisits") val chronicVisits: String,
    @b_2("MaternatyVisits") val maternatyVisits: String,
    @b_2("ClinicVisits") val clinicVisits: String,
    @b_2("Inpatientvisit") val inpatientVisit: String,
    @b_2("DentalVisit") val dentalVisit: String,
    @b_2("OpticalVisit") val opticalVisit: String,
    @b_2("WorkPhone") val workPhone: String,
    @b_2("ShowInviteRequest") val showInviteRequest: Boolean,
    @b_2("SessionToken") val sessionToken: String,
    @b_2("SubscriberNumber") val subscriberNumber: String
): Serializable
