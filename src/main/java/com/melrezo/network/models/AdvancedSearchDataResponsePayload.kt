/*
 * Holds the advanced-search lookup lists of areas, cities and categories; Kotlin callers that omit
 * a list get an empty ArrayList.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class AdvancedSearchDataResponsePayload(
   @SerializedName("Areas") val areas: List<Area> = ArrayList(),
   @SerializedName("Cities") val cities: List<CityX> = ArrayList(),
   @SerializedName("HCPsCategories") val hCPsCategories: List<HCPsCategory> = ArrayList()
)
