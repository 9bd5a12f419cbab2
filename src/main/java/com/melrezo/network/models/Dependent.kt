package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, Gson cannot use this constructor and allocates the object directly. Any key
 * missing from the JSON leaves that non-null String property null at runtime. Visit counts arrive
 * as strings.
 */
data class Dependent(
    @SerializedName("DependentType")
    val DependentType: String,
    @SerializedName("Image")
    val Image: String,
    @SerializedName("ImageBase64")
    val ImageBase64: String,
    @SerializedName("ImageURL")
    val ImageURL: String,
    @SerializedName("InsurerId")
    val InsurerId: String,
    @SerializedName("Name")
    val Name: String,
    @SerializedName("NationalId")
    val NationalId: String,
    @SerializedName("Gender")
    val Gender: String,
    @SerializedName("PhoneNumber")
    val PhoneNumber: String,
    @SerializedName("RegularVisits")
    val RegularVisits: String,
    @SerializedName("ChronicVisits")
    val ChronicVisits: String,
    @SerializedName("MaternatyVisits")
    val MaternatyVisits: String,
    @SerializedName("ClinicVisits")
    val ClinicVisits: String,
    @SerializedName("Inpatientvisit")
    val Inpatientvisit: String,
    @SerializedName("DentalVisit")
    val DentalVisit: String,
    @SerializedName("OpticalVisit")
    val OpticalVisit: String
) : java.io.Serializable
