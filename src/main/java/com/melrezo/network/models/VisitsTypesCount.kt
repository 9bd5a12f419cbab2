/*
 * Describes one visit-type filter entry with its key, value, limit, description and name.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

/**
 * is_selected is the only var, so an existing entry's selection can be toggled, and serializing
 * the entry writes it under "is_selected".
 */
data class VisitsTypesCount(
    @SerializedName("FilterKey")
    val FilterKey: String = "1",
    @SerializedName("Value")
    val Value: String = "1",
    @SerializedName("Limit")
    val Limit: String = "1",
    @SerializedName("ValueDesc")
    val ValueDesc: String = "1",
    @SerializedName("is_selected")
    var is_selected: Boolean = false,
    @SerializedName("Name")
    val Name: String = ""
)
