package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * The counts are held as strings, and every field defaults to empty.
 */
data class AdvancedSearchResponsePayload(
   @b_2("Count") val Count: String = "",
   @b_2("Results") val results: List<Result> = ArrayList(),
   @b_2("Speciality") val Speciality: String = "",
   @b_2("Type") val Type: String = "",
   @b_2("ResultsCount") val resultsCount: String = ""
)
