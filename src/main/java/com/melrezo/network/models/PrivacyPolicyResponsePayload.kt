/*
 * Maps a privacy policy response. PrivacyPolicy and responseMessage have no defaults, so no
 * no-argument constructor exists and Gson does not apply the declared defaults for absent keys.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class PrivacyPolicyResponsePayload(
    @SerializedName("PrivacyPolicy")
    private var PrivacyPolicy:PrivacyPolicy,
    @SerializedName("responseCode")
    private var responseCode:Int=0,
    @SerializedName("responseMessage")
    private var responseMessage:String,
    @SerializedName("success")
    private var success:Boolean=false
)
