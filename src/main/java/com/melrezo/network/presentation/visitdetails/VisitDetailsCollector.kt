/*
 * Relays each visit-details result from the repository flow into the view model's shared flow,
 * where emit waits until current subscribers take it.
 */
package com.melrezo.network.presentation.visitdetails

import com.melrezo.network.models.VisitDetailsX
import kotlinx.coroutines.flow.FlowCollector
import di.Result2 as Resource

class VisitDetailsCollector(
    private val viewModel: VisitDetailsViewModel
) : FlowCollector<Resource<VisitDetailsX>> {

    override suspend fun emit(result: Resource<VisitDetailsX>) {
        viewModel.mutableVisitDetails.emit(result)
    }
}
