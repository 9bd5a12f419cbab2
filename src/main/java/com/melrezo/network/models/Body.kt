/*
 * Describes one JSON body object for Gson: ids and names, message title and text, sound, click
 * action, icon and approval details, plus a ShowRate flag; Data wraps it under the body key.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * All properties have defaults, so Kotlin emits a no-arg constructor and Gson keeps those defaults
 * for absent keys; only InsurerId and IsElectronic are typed nullable.
 */
data class Body(
    @SerializedName("BRN_ID") var BRN_ID: String = "",
    @SerializedName("HCPName") var HCPName: String = "",
    @SerializedName("HCP_ID") var HCP_ID: String = "",
    @SerializedName("PARENT_HCP_ID") var PARENT_HCP_ID: String = "",
    @SerializedName("SeqId") var SeqId: String = "",
    @SerializedName("ShowRate") var ShowRate: Boolean = false,
    @SerializedName("SubscriberId") var SubscriberId: String = "",
    @SerializedName("VisitOwnerNId") var VisitOwnerNId: String = "",
    @SerializedName("click_action") var click_action: String = "",
    @SerializedName("Type") var Type: String = "",
    @SerializedName("messageBody") var messageBody: String = "",
    @SerializedName("sound") var sound: String = "",
    @SerializedName("titleContent") var titleContent: String = "",
    @SerializedName("CalviTixId") var CalviTixId: String = "",
    @SerializedName("ApprovalStatus") var ApprovalStatus: String = "",
    @SerializedName("RejectionInfo") var RejectionInfo: String = "",
    @SerializedName("Icon") var Icon: String = "",
    @SerializedName("InsurerId") var InsurerId: String? = "",
    @SerializedName("IsElectronic") var IsElectronic: String? = ""
)
