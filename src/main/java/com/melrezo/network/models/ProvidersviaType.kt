/*
 * Lists one provider within a type, read from JSON, with every field defaulting to an empty
 * string. Result uses the same eight keys, adds Rate and RateCount, and makes its fields mutable.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class ProvidersviaType(
    @SerializedName("BRN_ID")
    val BRN_ID: String = "",
    @SerializedName("ColorCode")
    val ColorCode: String = "",
    @SerializedName("HCPId")
    val HCPId: String = "",
    @SerializedName("HCPName")
    val HCPName: String = "",
    @SerializedName("Id")
    val Id: String = "",
    @SerializedName("Image")
    val Image: String = "",
    @SerializedName("Status")
    val Status: String = "",
    @SerializedName("WorkingHours")
    val WorkingHours: String = ""
)
