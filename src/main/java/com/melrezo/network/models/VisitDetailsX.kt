/*
 * Describes one visit's details as read from JSON: provider, insurer, subscriber, specialty and
 * reference ids, the visit date, its VisitInfo entries and an optional calviTixInfo, and it
 * implements Serializable.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import com.melrezo.network.domain.model.VisitCalviTixInfo
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * fields missing from the JSON keep their defaults: BRN_ID becomes -1, strings stay empty and
 * calviTixInfo stays null.
 */
data class VisitDetailsX(
    @SerializedName("BRN_ID")
    val BRN_ID: Int = -1,
    @SerializedName("HasRateReview")
    val HasRateReview: String = "",
    @SerializedName("InsurerId")
    val InsurerId: String = "",
    @SerializedName("IsElectronic")
    val IsElectronic: String = "",
    @SerializedName("PARENT_HCP_ID")
    val PARENT_HCP_ID: String = "",
    @SerializedName("ProviderId")
    val ProviderId: String = "",
    @SerializedName("ProviderName")
    val ProviderName: String = "",
    @SerializedName("RefId")
    val RefId: String = "",
    @SerializedName("SeqId")
    val SeqId: String = "",
    @SerializedName("Speciality")
    val Speciality: String = "",
    @SerializedName("SubscriberId")
    val SubscriberId: String = "",
    @SerializedName("VisitDate")
    val VisitDate: VisitDate = VisitDate(),
    @SerializedName("VisitIcon")
    val VisitIcon: String = "",
    @SerializedName("VisitInfo")
    val VisitInfo: List<VisitInfo> = arrayListOf(),
    @SerializedName("calviTixInfo")
    val calviTixInfo: VisitCalviTixInfo? = null
): Serializable
