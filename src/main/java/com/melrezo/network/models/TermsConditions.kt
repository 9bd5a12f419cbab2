package com.melrezo.network.models

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds the terms text as one string and is not Serializable either.
 */
data class TermsConditions(
    @b_2("Value")
    val Value: String
)
