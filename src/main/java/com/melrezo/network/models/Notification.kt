/*
 * Represents one notification record as Gson maps it from JSON, with every field, even flags such
 * as Read and Seen, stored as a string defaulting to empty.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the JVM class gets a no-argument constructor that Gson can
 * use, and keys absent from the JSON keep their empty default.
 */
data class Notification(
    @SerializedName("Icon")
    private var Icon:String="",
    @SerializedName("Background")
    private var Background:String="",
    @SerializedName("Id")
    private var Id:String="",
    @SerializedName("LogDate")
    private var LogDate:String="",
    @SerializedName("NotificationPayloadJSON")
    private var NotificationPayloadJSON:String="",
    @SerializedName("Read")
    private var Read:String="",
    @SerializedName("Seen")
    private var Seen:String="",
    @SerializedName("SubscriberNId")
    private var SubscriberNId:String="",
    @SerializedName("FontColor")
    private var FontColor:String="",
    @SerializedName("Type")
    private var Type:String="",
    @SerializedName("IsElectronic")
    private var IsElectronic:String=""
){
    /**
     * Returns the log date as the unparsed JSON string; no date handling is done here.
     */
    fun getLogDate():String{return LogDate}
    fun getIcon():String{return Icon}
    fun getId():String{return Id}
    fun getBackground():String{return Background}
    /**
     * Returns the payload as raw text; nothing in this class parses it.
     */
    fun getNotificationPayloadJSON():String{return NotificationPayloadJSON}
    fun getFontColor():String{return FontColor}
}
