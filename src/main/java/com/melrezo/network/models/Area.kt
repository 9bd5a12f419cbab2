/*
 * Maps the JSON AreaName key onto name, which defaults to an empty string.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Area(
   @SerializedName("AreaName") val name: String = ""
)
