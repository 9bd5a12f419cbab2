/*
 * Runs one file submission by collecting the repository's submit flow until it completes and
 * passing every emitted result to the view model.
 */
package com.melrezo.network.presentation.cash_claim.step2

import com.melrezo.network.presentation.cash_claim.CalviTixArgs

class FilesSubmitLambda(
    private val viewModel: CalviTixSecondStepViewModel,
    private val args: CalviTixArgs
) {
    suspend operator fun invoke() {
        viewModel.newCalviTixRepository.submitClashClaim(args).collect(FilesSubmitCollector(viewModel))
    }
}
