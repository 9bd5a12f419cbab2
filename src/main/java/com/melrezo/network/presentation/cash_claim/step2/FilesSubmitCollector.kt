/*
 * Forwards each file submission result, in order, into the view model's mutable files result flow.
 */
package com.melrezo.network.presentation.cash_claim.step2

import kotlinx.coroutines.flow.FlowCollector
import di.Result2 as Resource

class FilesSubmitCollector(
    private val viewModel: CalviTixSecondStepViewModel
) : FlowCollector<Resource<Any>> {
    override suspend fun emit(value: Resource<Any>) {
        viewModel.mutableFilesSubmitResult.emit(value)
    }
}
