/*
 * Describes one visit in a visits list, with its display date, year, type and id, its provider and
 * insurer ids, and a structured VisitDate.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Each field has a default, which gives Gson a no-argument constructor, so a visit whose JSON
 * lacks VisitDate gets a new VisitDate() rather than null.
 */
data class VisitX(
    @SerializedName("DatetoShow")
    val DatetoShow: String = "",
    @SerializedName("InsurerId")
    val InsurerId: String = "",
    @SerializedName("IsElectronic")
    val IsElectronic: String = "",
    @SerializedName("ProviderId")
    val ProviderId: String = "",
    @SerializedName("ProviderName")
    val ProviderName: String = "",
    @SerializedName("RefId")
    val RefId: String = "",
    @SerializedName("SeqId")
    val SeqId: String = "",
    @SerializedName("VisitDate")
    val VisitDate: VisitDate = VisitDate(),
    @SerializedName("VisitIcon")
    val VisitIcon: String = "",
    @SerializedName("VisitId")
    val VisitId: String = "",
    @SerializedName("VisitType")
    val VisitType: String = "",
    @SerializedName("Year")
    val Year: String = ""
)
