/*
 * Holds only a city Name, empty when the key is absent.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class CityX(
    @SerializedName("Name") var Name: String = ""
)
