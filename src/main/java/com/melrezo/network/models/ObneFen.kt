/*
 * Holds one insurer entry read by Gson; every value, HCPCount included, is kept as a string.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * All defaults let absent JSON keys stay empty strings.
 */
data class ObneFen(
    @SerializedName("InsurerId")
    val InsurerId: String = "",
    @SerializedName("InsurerImage")
    val InsurerImage: String = "",
    @SerializedName("InsurerName")
    val InsurerName: String = "",
    @SerializedName("InsurerType")
    val InsurerType: String = "",
    @SerializedName("InsurerTypeId")
    val InsurerTypeId: String = "",
    @SerializedName("HCPCount")
    val HCPCount: String = "",
    @SerializedName("Website")
    val Website: String = "",
)
