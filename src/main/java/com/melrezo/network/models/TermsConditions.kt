/*
 * Holds the terms and conditions text, read from the JSON key "Value".
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class TermsConditions(
    @SerializedName("Value")
    val Value: String
)
