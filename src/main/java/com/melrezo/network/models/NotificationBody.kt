/*
 * Describes a notification body as Gson maps it, covering provider identifiers, message text, a
 * rating flag and approval details. Every field is nullable and has a default, so each getter can
 * return null and callers must handle it.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Because all parameters have defaults, the JVM class gets a no-argument constructor. Keys missing
 * from the JSON keep "" or false, while a key sent as an explicit JSON null still yields null.
 */
data class NotificationBody(
    @SerializedName("BRN_ID")
    private val BRN_ID:String?="",
    @SerializedName("HCPName")
    private val HCPName:String?="",
    @SerializedName("HCP_ID")
    private val HCP_ID:String?="",
    @SerializedName("PARENT_HCP_ID")
    private val PARENT_HCP_ID:String?="",
    @SerializedName("SeqId")
    private val SeqId:String?="",
    @SerializedName("ShowRate")
    private val ShowRate:Boolean?=false,
    @SerializedName("SubscriberId")
    private val SubscriberId:String?="",
    @SerializedName("IsElectronic")
    private val IsElectronic:String?="",
    @SerializedName("VisitOwnerNId")
    private val VisitOwnerNId:String?="",
    @SerializedName("click_action")
    private val click_action:String?="",
    @SerializedName("messageBody")
    private val messageBody:String?="",
    @SerializedName("titleContent")
    private val titleContent:String?="",
    @SerializedName("Icon")
    private var Icon:String?="",
    @SerializedName("Type")
    private var Type:String?="",
    @SerializedName("CalviTixId")
    private var CalviTixId:String?="",
    @SerializedName("RejectionInfo")
    private var RejectionInfo:String?="",
    @SerializedName("ApprovalStatus")
    private var ApprovalStatus:String?=""
){

    fun getBRN_ID():String?{return BRN_ID}

    fun getHCPName():String?{return HCPName}

    fun getHCP_ID():String?{return HCP_ID}

    fun getPARENT_HCP_ID():String?{return PARENT_HCP_ID}

    fun geSeqId():String?{return SeqId}

    /**
     * Returns false when the key is absent and null only when the JSON sends null explicitly.
     */
    fun getShowRate():Boolean?{return ShowRate}

    fun getSubscriberId():String?{return SubscriberId}

    fun getIsElectronic():String?{return IsElectronic}

    fun getVisitOwnerNId():String?{return VisitOwnerNId}

    /**
     * Returns the value stored under the click_action key.
     */
    fun getClick():String?{return click_action}

    fun getMessageBody():String?{return messageBody}

    fun getTitleContent():String?{return titleContent}

    fun getIcon():String?{return Icon}

    fun geType():String?{return Type}

    fun getCalviTixId():String?{return CalviTixId}

    fun getRejectionInfo():String?{return RejectionInfo}

    /**
     * Returns ApprovalStatus as a raw string, with no parsing into a status value.
     */
    fun getApprovalStatus():String?{return ApprovalStatus}
}
