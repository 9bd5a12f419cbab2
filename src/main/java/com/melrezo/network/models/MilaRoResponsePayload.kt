/*
 * Maps a JSON response with "Dependents" and "UserInfo" keys through Gson names; as Serializable,
 * writing it succeeds only if DependentX and UserInfoX are serializable too.
 */
package com.melrezo.network.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class MilaRoResponsePayload(
    @SerializedName("Dependents")
    private var Dependents:List<DependentX>,


    @SerializedName("UserInfo")
    private var UserInfo:UserInfoX
) : Serializable {
    fun getDependents():List<DependentX>{return Dependents}
    fun getUserInfo():UserInfoX{return UserInfo}
}
