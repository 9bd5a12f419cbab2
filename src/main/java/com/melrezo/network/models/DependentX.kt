/*
 * Gson model for a dependent with the same keys as Dependent plus enrollment, insurer and
 * expiration fields and two mutable fields, and it can be written with Java serialization.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, which Gson calls
 * before filling in fields, so any key missing from the JSON keeps its empty-string default.
 * Gender is private and cannot be read outside the class, while DateofBirthAndroid and
 * GenderAndroid are vars that callers can overwrite after parsing. EnrollDate, ExpirationDate and
 * DateofBirthAndroid are plain strings with no date parsing.
 */
data class DependentX(
    @SerializedName("DependentType")
    val DependentType: String = "",
    @SerializedName("Image")
    val Image: String = "",
    @SerializedName("ImageBase64")
    val ImageBase64: String = "",
    @SerializedName("ImageURL")
    val ImageURL: String = "",
    @SerializedName("InsurerId")
    val InsurerId: String = "",
    @SerializedName("Name")
    val Name: String = "",
    @SerializedName("NationalId")
    val NationalId: String = "",
    @SerializedName("Gender")
    private val Gender: String = "",
    @SerializedName("PhoneNumber")
    val PhoneNumber: String = "",
    @SerializedName("RegularVisits")
    val RegularVisits: String = "",
    @SerializedName("ChronicVisits")
    val ChronicVisits: String = "",
    @SerializedName("MaternatyVisits")
    val MaternatyVisits: String = "",
    @SerializedName("ClinicVisits")
    val ClinicVisits: String = "",
    @SerializedName("Inpatientvisit")
    val Inpatientvisit: String = "",
    @SerializedName("DentalVisit")
    val DentalVisit: String = "",
    @SerializedName("OpticalVisit")
    val OpticalVisit: String = "",
    @SerializedName("EnrollDate")
    val EnrollDate: String = "",
    @SerializedName("InsurerName")
    val InsurerName: String = "",
    @SerializedName("ExpirationDate")
    val ExpirationDate: String = "",
    @SerializedName("DateofBirthAndroid")
    var DateofBirthAndroid: String = "",
    @SerializedName("GenderAndroid")
    var GenderAndroid: String = ""
) : java.io.Serializable
