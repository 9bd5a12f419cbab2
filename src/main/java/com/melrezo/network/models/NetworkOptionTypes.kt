/*
 * Enumerates network options, each carrying a readable label in type; declaration order sets each
 * entry's ordinal.
 */
package com.melrezo.network.models

enum class NetworkOptionTypes(val type:String) {
    Medical_Profile ("Medical Profile"),
    Medical_Network ("Medical Network"),
    Insurance_Companies ("Insurance Companies"),
    Self_Funded ("Self-Funded"),
    Advanced_Search ("Advanced Search"),
    Tutorial_Videos("Tutorial Videos");

    companion object
}
