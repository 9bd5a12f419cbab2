/*
 * Carries a subscriber's Arabic and English names, number and type, read from JSON keys through
 * Gson.
 */
package com.melrezo.network.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * Parcelize writes each constructor property to the Parcel, including the private type.
 */
@Parcelize
data class Subscribers(
    @SerializedName("NameAr")
    val nameAr: String?,
    @SerializedName("NameEn")
    val nameEn: String?,
    @SerializedName("SubscriberNumber")
    val subscriberNumber: String?,
    @SerializedName("Type")
    private val type: String?
) : Parcelable
