/*
 * One medical network option: an id string and its option text.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class MedicalNetworkOption(
    @SerializedName("Id")
    var Id: String = "",
    @SerializedName("NetworkOption")
    var NetworkOption: String = ""
)
