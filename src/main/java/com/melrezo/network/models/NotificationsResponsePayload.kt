/*
 * Wraps a notifications list together with status fields. When the JSON omits them, responseCode
 * stays -1, success stays false and notifications stays an empty list.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class NotificationsResponsePayload(
    @SerializedName("UpdateToSeenIDs")
    private var UpdateToSeenIDs: String="",
    @SerializedName("notifications")
    var notifications: MutableList<Notification> = ArrayList(),
    @SerializedName("responseCode")
    private var responseCode: Int=-1,
    @SerializedName("responseMessage")
    private var responseMessage: String="",
    @SerializedName("success")
    private var success: Boolean=false
){
    /**
     * Returns UpdateToSeenIDs as one raw string, not split into IDs here.
     */
    fun getUpdateToSeenIDs():String{return UpdateToSeenIDs}
}
