/*
 * Pairs a list of VisitX visits with per-type counts; Visits is a MutableList, so callers can
 * change it in place.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class VisitsResponsePayload(
    @SerializedName("Visits")
    val Visits: MutableList<VisitX> = arrayListOf(),
    @SerializedName("VisitsTypesCount")
    val VisitsTypesCount: List<VisitsTypesCount> = arrayListOf(),
)
