/*
 * Holds contact details (share link, email, phone) read by Gson. Each is nullable and defaults to
 * null.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

data class ContactUs(
    @SerializedName("AppShareLink")
    var appShareLink: String? = null,
    @SerializedName("Email")
    var email: String? = null,
    @SerializedName("Phone")
    var phone: String? = null
)
