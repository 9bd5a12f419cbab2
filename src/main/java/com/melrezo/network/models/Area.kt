package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * AreaName defaults to empty, so Area() can be built without arguments.
 */
data class Area(
   @b_2("AreaName") val name: String = ""
)
