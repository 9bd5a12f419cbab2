/*
 * Gson model for push delivery headers: APNs priority and push type as strings, plus
 * content-available and mutable-content flags.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Headers(
    @SerializedName("apns_priority")
    var apns_priority: String = "",
    @SerializedName("apns_push_type")
    var apns_push_type: String = "",
    @SerializedName("content_available")
    var content_available: Boolean = false,
    @SerializedName("mutable_content")
    var mutable_content: Boolean = false
)
