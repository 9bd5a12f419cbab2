/*
 * Holds one CalviTix record as Gson reads it from JSON, with each property bound by
 * @SerializedName to its key. The keys RejectionReason, RejectionReasonId and UploadedFiles start
 * with a capital letter, while the others are camelCase.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these non-null types by reflection, so a key missing from the JSON can still leave a
 * property null.
 */
data class VisitCalviTixInfo(
    @SerializedName("backgroundColor")
    val backgroundColor: String,
    @SerializedName("bank")
    val bank: String,
    @SerializedName("bankId")
    val bankId: String,
    @SerializedName("calviTixId")
    val calviTixId: String,
    @SerializedName("calviTixLogDate")
    val calviTixLogDate: String,
    @SerializedName("RejectionReason")
    val rejectionReason: String,
    @SerializedName("RejectionReasonId")
    val rejectionReasonId: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("statusId")
    val statusId: String,
    @SerializedName("subscriberName")
    val subscriberName: String,
    @SerializedName("subscriberNumber")
    val subscriberNumber: String,
    @SerializedName("UploadedFiles")
    val uploadedFiles: List<UploadedFile>,
    @SerializedName("visitType")
    val visitType: String
)
