package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each list defaults to an empty ArrayList when it is not supplied.
 */
data class AdvancedSearchDataResponsePayload(
   @b_2("Areas") val Areas: List<Area> = ArrayList(),
   @b_2("Cities") val Cities: List<CityX> = ArrayList(),
   @b_2("HCPsCategories") val HCPsCategories: List<HCPsCategory> = ArrayList()
)
