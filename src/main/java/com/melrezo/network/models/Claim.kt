/*
 * Claim Id and description from JSON, made Serializable for Java object serialization.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Claim(
    @SerializedName("Description")
    val description: String = "",
    @SerializedName("Id")
    val Id: String = ""
): Serializable
