package com.melrezo.network.presentation.hcp_type

import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import kotlinx.coroutines.flow.FlowCollector
import di.Result2

class DetailsCollector(
    private val viewModel: ListOfHCPTypeDetailsViewModel
) : FlowCollector<Result2<LoadHCPTypeDetailsResponsePayload>> {

    /**
     * SUSPENDS UNTIL EVERY CURRENT SUBSCRIBER OF DETAILS TAKES THE VALUE, PAUSING THE REPOSITORY
     * FLOW.
     */
    override suspend fun emit(value: Result2<LoadHCPTypeDetailsResponsePayload>) {
        viewModel.mutableDetails.emit(value)
    }
}
