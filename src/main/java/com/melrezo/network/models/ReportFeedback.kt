/*
 * Holds one dated feedback entry from JSON. Serializable lets the whole entry pass through Java
 * object serialization.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ReportFeedback(
    @SerializedName("Date")
    val Date: String = "",
    @SerializedName("Feedback")
    val feedback: String = "",
    @SerializedName("Id")
    val Id: String = ""
) : Serializable
