/*
 * Holds one parsed home-screen response: Gson maps its JSON keys onto banner ads, contact details,
 * network options, a notification count, the terms dialog settings and the update flags.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

/**
 * The raw terms flag is private and is read only through isTermsDialogActive, so null or any value
 * other than "1" gives false.
 */
data class Home(
    @SerializedName("BannerAds")
    var bannerAds: List<BannerAd>? = null,
    @SerializedName("ContactUs")
    var contactUs: ContactUs? = null,
    @SerializedName("NetworkOptions")
    var networkOptions: List<NetworkOption>? = null,
    @SerializedName("NotificationsCount")
    var notificationsCount: String? = null,
    @SerializedName("TermsDialogActive")
    private var termsDialogActive: String? = null,
    @SerializedName("TermsDialogContent")
    var termsDialogContent: String? = null,
    @SerializedName("inforceUpdate")
    var inforceUpdate: Boolean? = null,
    @SerializedName("inforseUpdateLink")
    var forceUpdateLink: String,
    @SerializedName("showCachClaims")
    var showCachClaims: Boolean
) {

    // The server sends "1" when the terms dialog has to be shown.
    val isTermsDialogActive: Boolean get() = termsDialogActive == "1"
}
