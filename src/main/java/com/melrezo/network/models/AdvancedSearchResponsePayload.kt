/*
 * Carries an advanced-search reply: the matched Result items, plus counts, speciality and type.
 * The counts are kept as strings, and omitted fields default to empty values.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class AdvancedSearchResponsePayload(
   @SerializedName("Count") val Count: String = "",
   @SerializedName("Results") val results: List<Result> = ArrayList(),
   @SerializedName("Speciality") val Speciality: String = "",
   @SerializedName("Type") val Type: String = "",
   @SerializedName("ResultsCount") val resultsCount: String = ""
)
