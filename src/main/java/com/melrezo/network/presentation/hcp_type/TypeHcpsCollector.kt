package com.melrezo.network.presentation.hcp_type

import com.melrezo.network.models.HCPs
import kotlinx.coroutines.flow.FlowCollector
import di.Result2

class TypeHcpsCollector(
    private val viewModel: ListOfHCPTypeDetailsViewModel
) : FlowCollector<Result2<List<HCPs>>> {

    /**
     * Forwards each result unchanged, suspending until current subscribers receive it.
     */
    override suspend fun emit(value: Result2<List<HCPs>>) {
        viewModel.mutableHcpsByType.emit(value)
    }

}
