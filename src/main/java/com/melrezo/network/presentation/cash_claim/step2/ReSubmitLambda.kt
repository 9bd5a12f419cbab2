/*
 * Runs one resubmission for a given claim id, collecting the repository flow until it completes
 * and passing each result to the view model.
 */
package com.melrezo.network.presentation.cash_claim.step2

import com.melrezo.network.presentation.cash_claim.CalviTixArgs

class ReSubmitLambda(
    private val viewModel: CalviTixSecondStepViewModel,
    private val claimId: String,
    private val args: CalviTixArgs
) {
    suspend operator fun invoke() {
        viewModel.newCalviTixRepository.getCalviTixReSubmit(claimId, args)
            .collect(ReSubmitCollector(viewModel))
    }
}
