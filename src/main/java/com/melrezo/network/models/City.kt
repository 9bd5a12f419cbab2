/*
 * One city: Id defaults to -1 and Name to empty when absent.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("Id")
    val Id: Int = -1,
    @SerializedName("Name")
    val Name: String = ""
)
