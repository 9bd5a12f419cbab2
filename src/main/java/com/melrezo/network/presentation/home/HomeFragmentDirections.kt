/*
 * Factories for the NavDirections the home screen navigates with; each pairs one destination id
 * with a bundle of named arguments.
 */
package com.melrezo.network.presentation.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.melrezo.network.R
import com.melrezo.network.models.NetworkOptionTypes

/**
 * The Safe Args directions from HomeFragment in res/xml/main_nav_graph.xml, written by hand (aapt v1
 * has no navigation resources). Each leads straight to its destination's id.
 */
class HomeFragmentDirections private constructor() {
    companion object {
        /**
         * The anonymous object keeps the id and pairs; getArguments builds a fresh Bundle from
         * them on every call.
         */
        private fun direction(id: Int, vararg args: Pair<String, Any?>) = object : NavDirections {
            override fun getActionId() = id
            override fun getArguments() = bundleOf(*args)
        }

        fun actionNavigationHomeFragmentTestToNavMilaRo(id: String): NavDirections =
            direction(R.id.nav_mila_ro, "id" to id)

        /** The option type picks the list screen: medical network, insurance or self-funded companies. */
        fun actionNetworkList(networkOptionType: NetworkOptionTypes, count: Int): NavDirections = direction(
            when (networkOptionType) {
                // Only these two options pick other screens, and every other value goes to
                // nav_medical_network; the type and count travel to each destination.
                NetworkOptionTypes.Insurance_Companies -> R.id.nav_insurance_companies
                NetworkOptionTypes.Self_Funded -> R.id.nav_self_funded
                else -> R.id.nav_medical_network
            }, "networkOptionType" to networkOptionType, "count" to count
        )

        fun actionAdvancedSearch(type: Int): NavDirections = direction(R.id.nav_advanced_search, "type" to type)
    }
}
