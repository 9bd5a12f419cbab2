/*
 * Forwards each resubmission result, in order, into the view model's mutable resubmit result flow.
 */
package com.melrezo.network.presentation.cash_claim.step2

import kotlinx.coroutines.flow.FlowCollector
import di.Result2 as Resource

class ReSubmitCollector(
    private val viewModel: CalviTixSecondStepViewModel
) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        viewModel.mutableReSubmitResult.emit(value)
    }
}
