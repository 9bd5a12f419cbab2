/*
 * Describes one insurer as Gson reads it from JSON, with the id, type, provider count and website
 * all held as strings.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Empty-string defaults leave absent keys blank rather than null.
 */
data class InsuranceCompany (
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
    val Website: String = ""
)
