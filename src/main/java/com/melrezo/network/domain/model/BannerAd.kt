/*
 * Banner entry with action link, id and image, each null until set.
 */
package com.melrezo.network.domain.model

import com.google.gson.annotations.SerializedName

data class BannerAd(

    @SerializedName("ActionURL") var actionURL: String? = null,
    @SerializedName("Id") var id: String? = null,
    @SerializedName("Image") var image: String? = null
)
