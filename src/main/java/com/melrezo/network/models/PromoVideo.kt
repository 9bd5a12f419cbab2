/*
 * Maps a JSON video record's Id, Thumbnail and URL keys onto mutable strings.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class PromoVideo(
    @SerializedName("Id")
    var Id: String,
    @SerializedName("Thumbnail")
    var Thumbnail: String,
    @SerializedName("URL")
    var URL: String,
)
