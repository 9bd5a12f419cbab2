/*
 * Gson target for a response bundling banner ads, contact details, the dependent list and user
 * info.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import com.melrezo.network.domain.model.BannerAd
import com.melrezo.network.domain.model.ContactUs

/**
 * Without defaults there is no no-arg constructor, so Gson bypasses it and absent keys leave null.
 */
data class ChangeLanguageResponsePayload(
    @SerializedName("BannerAds")
    var BannerAds: List<BannerAd>,
    @SerializedName("ContactUs")
    var ContactUs: ContactUs,
    @SerializedName("Dependents")
    var Dependents: List<Dependent>,
    @SerializedName("UserInfo")
    var UserInfo: UserInfo
)
