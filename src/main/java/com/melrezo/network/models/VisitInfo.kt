/*
 * Describes one status entry inside a visit's details, with its title, status, color code, icon,
 * claim descriptions and rejection reasons.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Because all fields have defaults, Gson builds it through the no-argument constructor, so lists
 * absent from the JSON read as empty.
 */
data class VisitInfo(
    @SerializedName("CliamDesc")
    val CliamDesc: List<String> = arrayListOf(),
    @SerializedName("ColorCode")
    val ColorCode: String = "",
    @SerializedName("Icon")
    val Icon: String = "",
    @SerializedName("Id")
    val Id: String = "",
    @SerializedName("RejectionReason")
    val RejectionReason: List<String> = arrayListOf(),
    @SerializedName("Status")
    val Status: String = "",
    @SerializedName("Title")
    val Title: String = ""
)
