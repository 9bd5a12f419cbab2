package com.melrezo.network.domain.model

import com.melrezo.network.models.NetworkOptionTypes
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * id, showMap and type have no defaults. networkOptionType compares type exactly, so any case or
 * spacing difference yields null. A missing Active value counts as active.
 */
data class NetworkOption(
    @SerializedName("Active")
    private var active: String? = null,
    @SerializedName("Background")
    var background: String? = null,
    @SerializedName("Id")
    var id: String,
    @SerializedName("Image")
    var image: String? = null,
    @SerializedName("ShowMap")
    var showMap: Boolean,
    @SerializedName("Title")
    var title: String? = null,
    @SerializedName("Type")
    var type: String
) : Serializable {

    // Null when the type string matches none of the known option types.
    val networkOptionType: NetworkOptionTypes?
        get() = NetworkOptionTypes.values().firstOrNull { it.type == type }

    // Options are active unless the server explicitly sends "0".
    val isActive: Boolean get() = active != "0"
}
