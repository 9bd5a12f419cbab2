/*
 * Groups doctor-gender options and speciality names with the reply's status fields.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults keep both lists empty, responseCode at -1 and success false when keys are missing.
 */
data class SpecialitiesViaTypeResponsePayload(
    @SerializedName("DoctorGender")
    var doctorGender: MutableList<DoctorGender> = ArrayList<DoctorGender>(),
    @SerializedName("Specialities")
    var specialities: List<Speciality> = ArrayList<Speciality>(),
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
