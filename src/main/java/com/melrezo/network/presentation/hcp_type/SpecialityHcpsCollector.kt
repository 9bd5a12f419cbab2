package com.melrezo.network.presentation.hcp_type

import com.melrezo.network.models.HCPs
import kotlinx.coroutines.flow.FlowCollector
import di.Result2

class SpecialityHcpsCollector(
    private val viewModel: ListOfHCPTypeDetailsViewModel
) : FlowCollector<Result2<List<HCPs>>> {

    /**
     * FORWARDS EACH RESULT UNCHANGED; A SLOW SUBSCRIBER PAUSES THE REPOSITORY FLOW.
     */
    override suspend fun emit(value: Result2<List<HCPs>>) {
        viewModel.mutableHcpsBySpeciality.emit(value)
    }

}
