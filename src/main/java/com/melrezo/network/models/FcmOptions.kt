/*
 * Gson model holding the analytics label from a push message's options.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class FcmOptions(
    @SerializedName("analytics_label")
    var analytics_label: String = ""
)
