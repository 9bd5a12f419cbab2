/*
 * Wraps the privacy policy text held under the JSON key Value.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class PrivacyPolicy(
    @SerializedName("Value")
    private var Value:String
){
    fun getValue():String{return Value}
}
