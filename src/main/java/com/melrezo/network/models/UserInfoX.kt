/*
 * Holds one user's profile as Gson decodes it from JSON. Each property is bound to the exact key
 * in its SerializedName, not to its Kotlin name, so showInviteRequest reads key ShowInviteRequest.
 * Identity, contact, address, insurance and visit-allowance data sit in one flat object, and only
 * the date of birth is nested, in DateofBirth.
 */
package com.melrezo.network.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * With Gson's default reflection, a class with no no-argument constructor is built without running
 * this constructor. A key missing from the JSON then leaves its property null, even though every
 * type here is non-null, so read optional fields with care. Java serialization also writes the
 * DateofBirth value, so that value must be serializable or writing throws
 * NotSerializableException. Flags and counts such as Active, Deleted and the visit fields are
 * Strings that callers parse. Only ShowCachClaims, showPolicy and showInviteRequest are Boolean,
 * and equals compares every property, ImageBase64 included.
 */
data class UserInfoX(
    @SerializedName("Active")
    var Active: String,
    @SerializedName("Address")
    var Address: String,
    @SerializedName("AppLanguage")
    var AppLanguage: String,
    @SerializedName("BRN_ID")
    var BRN_ID: String,
    @SerializedName("Buliding")
    var Buliding: String,
    @SerializedName("City")
    var City: String,
    @SerializedName("CountryCode")
    var CountryCode: String,
    @SerializedName("DIRECTION")
    var DIRECTION: String,
    @SerializedName("Deleted")
    var Deleted: String,
    @SerializedName("Description")
    var Description: String,
    @SerializedName("HCP_ID")
    var HCP_ID: String,
    @SerializedName("Id")
    var Id: String,
    @SerializedName("Name")
    var Name: String,
    @SerializedName("PARENT_HCP_ID")
    var PARENT_HCP_ID: String,
    @SerializedName("Source")
    var Source: String,
    @SerializedName("Speciality")
    var Speciality: String,
    @SerializedName("Status")
    var Status: String,
    @SerializedName("StreetName")
    var StreetName: String,
    @SerializedName("Type")
    var Type: String,
    @SerializedName("UserType")
    var UserType: String,
    @SerializedName("WorkPhone")
    var WorkPhone: String,
    @SerializedName("DependentType")
    var DependentType: String,
    @SerializedName("BloodType")
    var BloodType: String,
    @SerializedName("DateofBirth")
    var DateofBirth: DateofBirth,
    @SerializedName("Email")
    var Email: String,
    @SerializedName("EmergencyName")
    var EmergencyName: String,
    @SerializedName("EmergencyPhone")
    var EmergencyPhone: String,
    @SerializedName("Gender")
    var Gender: String,
    @SerializedName("HOF_NID")
    var HOF_NID: String,
    @SerializedName("ImageURL")
    var ImageURL: String,
    @SerializedName("ImageBase64")
    var ImageBase64: String,
    @SerializedName("InsurerId")
    var InsurerId: String,
    @SerializedName("MaritalStatus")
    var MaritalStatus: String,
    @SerializedName("NationalId")
    var NationalId: String,
    @SerializedName("Nationality")
    var Nationality: String,
    @SerializedName("PhoneNumber")
    var PhoneNumber: String,
    @SerializedName("SubscriberNumber")
    var SubscriberNumber: String,
    @SerializedName("WorkedAt")
    var WorkedAt: String,
    @SerializedName("EnrollDate")
    var EnrollDate: String,
    @SerializedName("RegularVisits")
    var RegularVisits: String,
    @SerializedName("ChronicVisits")
    var ChronicVisits: String,
    @SerializedName("MaternatyVisits")
    var MaternatyVisits: String,
    @SerializedName("ClinicVisits")
    var ClinicVisits: String,
    @SerializedName("Inpatientvisit")
    var Inpatientvisit: String,
    @SerializedName("DentalVisit")
    var DentalVisit: String,
    @SerializedName("OpticalVisit")
    var OpticalVisit: String,
    @SerializedName("InsurerName")
    var InsurerName: String,
    @SerializedName("ExpirationDate")
    var ExpirationDate: String,
    @SerializedName("ShowCachClaims")
    var ShowCachClaims: Boolean,
    @SerializedName("GenderAndroid")
    var GenderAndroid: String,
    @SerializedName("policyLink")
    var policyLink: String,
    @SerializedName("showPolicy")
    var showPolicy: Boolean,
    @SerializedName("ShowInviteRequest")
    var showInviteRequest: Boolean
) : Serializable
