package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Defaults apply to absent keys. responseCode -1 and success false then mean no value arrived, and
 * Count is a string.
 */
data class LoadHCPTypeDetailsResponsePayload(
    @SerializedName("Count")
    var Count: String = "",
    @SerializedName("HCPsList")
    var HCPsList: List<HCPs> = ArrayList(),
    @SerializedName("HasSpeciality")
    var HasSpeciality: Boolean = false,
    @SerializedName("SpecialitiesList")
    var SpecialitiesList: List<Specialities> = ArrayList(),
    @SerializedName("Type")
    var Type: String = "",
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
