package com.melrezo.network.presentation.hcp_type

import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import kotlinx.coroutines.flow.FlowCollector
import di.Result2

class DetailsCollector(
    private val viewModel: ListOfHCPTypeDetailsViewModel
) : FlowCollector<Result2<LoadHCPTypeDetailsResponsePayload>> {

    /**
     * Suspends until every current subscriber of details takes the value, pausing the repository
     * flow.
     */
    override suspend fun emit(value: Result2<LoadHCPTypeDetailsResponsePayload>) {
        viewModel.mutableDetails.emit(value)
    }
}
