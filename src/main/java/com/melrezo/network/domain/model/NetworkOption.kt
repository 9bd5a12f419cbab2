package com.melrezo.network.domain.model

import com.melrezo.network.models.NetworkOptionTypes
import com.google.gson.annotations.SerializedName as b_2
import java.io.Serializable

/**
 * id, showMap and type have no defaults. networkOptionType compares type exactly, so any case or
 * spacing difference yields null. A missing Active value counts as active.
 */
data class NetworkOption(
    @b_2("Active")
    private var active: String? = null,
    @b_2("Background")
    var background: String? = null,
    @b_2("Id")
    var id: String,
    @b_2("Image")
    var image: String? = null,
    @b_2("ShowMap")
    var showMap: Boolean,
    @b_2("Title")
    var title: String? = null,
    @b_2("Type")
    var type: String
) : Serializable {

    // Null when the type string matches none of the known option types.
    val networkOptionType: NetworkOptionTypes?
        get() = NetworkOptionTypes.values().firstOrNull { it.type == type }

    // Options are active unless the server explicitly sends "0".
    val isActive: Boolean get() = active != "0"
}
