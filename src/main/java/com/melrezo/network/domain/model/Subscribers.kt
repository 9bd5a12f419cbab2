package com.melrezo.network.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as b_2

/**
 * Parcelize writes every field, the private type included, to the Parcel.
 */
@Parcelize
data class Subscribers(
    @b_2("NameAr")
    val nameAr: String?,
    @b_2("NameEn")
    val nameEn: String?,
    @b_2("SubscriberNumber")
    val subscriberNumber: String?,
    @b_2("Type")
    private val type: String?
) : Parcelable
