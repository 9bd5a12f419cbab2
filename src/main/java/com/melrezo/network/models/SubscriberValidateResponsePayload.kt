/*
 * Carries the subscriber validation reply: status fields plus the subscriber profile, dependents,
 * banner ads and contact details, nested as Gson-mapped objects.
 */
package com.melrezo.network.models

import com.melrezo.network.domain.model.BannerAd
import com.melrezo.network.domain.model.ContactUs

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/**
 * Java serialization succeeds only if each BannerAd, ContactUs and Dependent instance inside is
 * serializable as well.
 */
data class SubscriberValidateResponsePayload(
    @SerializedName("BannerAds")
    val BannerAds: List<BannerAd>,
    @SerializedName("ContactUs")
    val ContactUs: ContactUs,
    @SerializedName("Dependents")
    val Dependents: List<Dependent>,
    @SerializedName("SubscriberInfo")
    val SubscriberInfo: SubscriberInfo,
    @SerializedName("responseCode")
    val responseCode: Int,
    @SerializedName("responseMessage")
    val responseMessage: String,
    @SerializedName("success")
    val success: Boolean
):Serializable
