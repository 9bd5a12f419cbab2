/*
 * Gson model for a city's provider counts per speciality, plus status fields.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep defaults such as responseCode -1 and an empty list.
 */
data class HPCTypeResultSpecialityResponsePayload(
    @SerializedName("City")
    val City: String = "",
    @SerializedName("ProvidersCountviaSpeciality")
    val ProvidersCountviaSpeciality: List<ProvidersCountviaSpeciality> = ArrayList(),
    @SerializedName("responseCode")
    val responseCode: Int = -1,
    @SerializedName("responseMessage")
    val responseMessage: String = "",
    @SerializedName("success")
    val success: Boolean = false
)
