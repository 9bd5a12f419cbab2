package com.melrezo.network.presentation.hcp_type

import com.melrezo.network.models.HCPs
import kotlinx.coroutines.flow.FlowCollector
import di.Result2

class SpecialityHcpsCollector(
    private val viewModel: ListOfHCPTypeDetailsViewModel
) : FlowCollector<Result2<List<HCPs>>> {

    /**
     * Forwards each result unchanged; a slow subscriber pauses the repository flow.
     */
    override suspend fun emit(value: Result2<List<HCPs>>) {
        viewModel.mutableHcpsBySpeciality.emit(value)
    }

}
