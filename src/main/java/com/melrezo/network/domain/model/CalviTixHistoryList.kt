/*
 * Holds one history entry as Gson-mapped strings. Every property is nullable and defaults to null,
 * so a JSON key that is absent leaves its property null.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

data class CalviTixHistoryList(
    @SerializedName("id")
    var id: String?= null,
    @SerializedName("insurerId")
    var insurerId: String?= null,
    @SerializedName("isElectronic")
    var isElectronic: String?= null,
    @SerializedName("logDate")
    var logDate: String?= null,
    @SerializedName("notes")
    var notes: String?= null,
    @SerializedName("relatedVisitId")
    var relatedVisitId: String?= null,
    @SerializedName("status")
    var status: String?= null,
    @SerializedName("statusId")
    var statusId: String?= null,
    @SerializedName("subscriberName")
    var subscriberName: String?= null,
    @SerializedName("backgroundColor")
    var backgroundColor: String?= null,
    @SerializedName("subscriberNumber")
    var subscriberNumber: String?= null
    )
