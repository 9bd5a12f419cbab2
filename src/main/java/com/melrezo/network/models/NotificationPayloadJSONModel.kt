/*
 * Models a push payload's apns, data, fcm_options and to keys; dataContent alone is public, and
 * the others have no getter.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class NotificationPayloadJSONModel(
    @SerializedName("apns")
    private var apns:Apns=Apns(),
    @SerializedName("data")
    var dataContent: Data=Data(),
     @SerializedName("fcm_options")
    private var fcm_options:FcmOptions=FcmOptions(),
    @SerializedName("to")
    private var to:String=""
)
