/*
 * Carries the HCPs list for a type, a count string, a HasSpeciality flag and a specialities list,
 * plus the response status.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Default lists are new ArrayLists built for each instance and stay mutable. responseCode keeps -1
 * if the key is absent.
 */
data class LoadHCPTypeDetailsResponsePayload(
    @SerializedName("Count")
    var count: String = "",
    @SerializedName("HCPsList")
    var hcpsList: MutableList<HCPs> = ArrayList(),
    @SerializedName("HasSpeciality")
    var HasSpeciality: Boolean = false,
    @SerializedName("SpecialitiesList")
    var specialitiesList: MutableList<Specialities> = ArrayList(),
    @SerializedName("Type")
    var type: String = "",
    @SerializedName("responseCode")
    var responseCode: Int = -1,
    @SerializedName("responseMessage")
    var responseMessage: String = "",
    @SerializedName("success")
    var success: Boolean = false
)
