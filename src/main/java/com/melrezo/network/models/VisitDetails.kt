/*
 * Carries the full record of one visit as Gson decodes it. It holds the provider and reference
 * fields of a visit plus its claims, treatments and report feedback lists, and each is read from
 * the JSON key named in its SerializedName.
 */
package com.melrezo.network.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Java serialization also writes the three lists, so their Claim, Treatment and ReportFeedback
 * elements must be serializable or NotSerializableException is thrown.
 */
data class VisitDetails(
    @SerializedName("Claims")
    var claims: List<Claim>,
    @SerializedName("InsurerId")
    var InsurerId: String,
    @SerializedName("IsElectronic")
    var IsElectronic: String,
    @SerializedName("ProviderId")
    var ProviderId: String,
    @SerializedName("ProviderName")
    var ProviderName: String,
    @SerializedName("RefId")
    var RefId: String,
    @SerializedName("HasRateReview")
    var HasRateReview: String,
    @SerializedName("ReportFeedback")
    var reportFeedbacks: List<ReportFeedback>,
    @SerializedName("SeqId")
    var SeqId: String,
    @SerializedName("Speciality")
    var Speciality: String,
    @SerializedName("SubscriberId")
    var SubscriberId: String,
    @SerializedName("Treatments")
    var treatments: List<Treatment>,
    @SerializedName("VisitDate")
    var VisitDate: VisitDate,
    @SerializedName("PARENT_HCP_ID")
    var PARENT_HCP_ID: String,
    @SerializedName("BRN_ID")
    var BRN_ID: String
) : Serializable
