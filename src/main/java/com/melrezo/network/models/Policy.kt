/*
 * Holds one policy read from JSON. Only isSelected is public and mutable, so it can be toggled in
 * place, but as a data class property it takes part in equals and hashCode, so toggling it changes
 * both.
 */
package com.melrezo.network.models

import com.google.gson.annotations.SerializedName

data class Policy(
    @SerializedName("Active")
    private var Active:Int=-1,
    @SerializedName("Gender")
    private var Gender:String="",
    @SerializedName("PolicyDesc")
    private var PolicyDesc:String="",
    @SerializedName("PolicyId")
    private var PolicyId:String="",
    @SerializedName("VisitsSummary")
    private var VisitsSummary:String="",
    @SerializedName("isSelected")
    var isSelected:Boolean=false,
    @SerializedName("PolicyDate")
    private var PolicyDate:String=""
){
    fun getPolicyDate():String{return PolicyDate}
    fun getPolicyId():String{return PolicyId}
    fun getPolicyDesc():String{return PolicyDesc}

}
