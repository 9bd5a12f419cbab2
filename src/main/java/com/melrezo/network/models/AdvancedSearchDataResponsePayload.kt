package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each list defaults to an empty ArrayList when it is not supplied.
 */
data class AdvancedSearchDataResponsePayload(
   @b_2("Areas") val areas: List<Area> = ArrayList(),
   @b_2("Cities") val cities: List<CityX> = ArrayList(),
   @b_2("HCPsCategories") val hCPsCategories: List<HCPsCategory> = ArrayList()
)
