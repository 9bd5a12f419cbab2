package com.melrezo.network.models

import com.melrezo.network.domain.model.BannerAd
import com.melrezo.network.domain.model.ContactUs

import java.io.Serializable

import com.google.gson.annotations.SerializedName as b_2

/**
 * Java serialization walks every field, so BannerAd, ContactUs, Dependent, SubscriberInfo and the
 * runtime list instances must all be serializable.
 */
data class SubscriberValidateResponsePayload(
    @b_2("BannerAds")
    val BannerAds: List<BannerAd>,
    @b_2("ContactUs")
    val ContactUs: ContactUs,
    @b_2("Dependents")
    val Dependents: List<Dependent>,
    @b_2("SubscriberInfo")
    val SubscriberInfo: SubscriberInfo,
    @b_2("responseCode")
    val responseCode: Int,
    @b_2("responseMessage")
    val responseMessage: String,
    @b_2("success")
    val success: Boolean
):Serializable
