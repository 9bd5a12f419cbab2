package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field except forceUpdateLink and showCachClaims defaults to null; those two have no
 * default and must be passed to the constructor.
 */
data class Home(
    @b_2("BannerAds")
    var bannerAds: List<BannerAd>? = null,
    @b_2("ContactUs")
    var contactUs: ContactUs? = null,
    @b_2("NetworkOptions")
    var networkOptions: List<NetworkOption>? = null,
    @b_2("NotificationsCount")
    var notificationsCount: String? = null,
    @b_2("TermsDialogActive")
    private var termsDialogActive: String? = null,
    @b_2("TermsDialogContent")
    var termsDialogContent: String? = null,
    @b_2("inforceUpdate")
    var inforceUpdate: Boolean? = null,
    @b_2("inforseUpdateLink")
    var forceUpdateLink: String,
    @b_2("showCachClaims")
    var showCachClaims: Boolean
) {

    // The server sends "1" when the terms dialog has to be shown.
    val isTermsDialogActive: Boolean get() = termsDialogActive == "1"
}
