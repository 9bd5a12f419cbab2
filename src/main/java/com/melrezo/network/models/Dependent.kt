/*
 * Gson model for one dependent record that maps each capitalised JSON key to a camelCase property,
 * and it can be written with Java serialization.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Each SerializedName string must match the server key exactly, spelling included (as in
 * MaternatyVisits). Renaming the Kotlin property keeps the mapping, but editing the annotation
 * value stops that key from being read. Visit counts arrive and stay as strings, so any arithmetic
 * needs parsing first.
 */
data class Dependent(
    @SerializedName("DependentType")
    val dependentType: String,
    @SerializedName("Image")
    val image: String,
    @SerializedName("ImageBase64")
    val imageBase64: String,
    @SerializedName("ImageURL")
    val imageURL: String,
    @SerializedName("InsurerId")
    val insurerId: String,
    @SerializedName("Name")
    val name: String,
    @SerializedName("NationalId")
    val nationalId: String,
    @SerializedName("Gender")
    val gender: String,
    @SerializedName("PhoneNumber")
    val phoneNumber: String,
    @SerializedName("RegularVisits")
    val regularVisits: String,
    @SerializedName("ChronicVisits")
    val chronicVisits: String,
    @SerializedName("MaternatyVisits")
    val maternatyVisits: String,
    @SerializedName("ClinicVisits")
    val clinicVisits: String,
    @SerializedName("Inpatientvisit")
    val inpatientvisit: String,
    @SerializedName("DentalVisit")
    val dentalVisit: String,
    @SerializedName("OpticalVisit")
    val opticalVisit: String
) : java.io.Serializable
