/*
 * Describes one visit entry decoded by Gson, pairing provider and reference ids with a display
 * string, DatetoShow, and a structured VisitDate.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Unlike VisitDate and VisitDetails, this class is not Serializable, so Java serialization of it
 * fails.
 */
data class Visit(
    @SerializedName("InsurerId")
    var InsurerId: String,
    @SerializedName("IsElectronic")
    var IsElectronic: String,
    @SerializedName("ProviderId")
    var ProviderId: String,
    @SerializedName("ProviderName")
    var ProviderName: String,
    @SerializedName("SeqId")
    var SeqId: String,
    @SerializedName("DatetoShow")
    var DatetoShow: String,
    @SerializedName("VisitDate")
    var VisitDate: VisitDate,
    @SerializedName("RefId")
    var RefId: String,
    @SerializedName("VisitId")
    var VisitId: String
)
