/*
 * Relays each rate-and-review result from the repository flow into the view model's shared flow,
 * so screens observing rateReview receive it.
 */
package com.melrezo.network.presentation.visitdetails

import com.melrezo.network.domain.model.Base
import kotlinx.coroutines.flow.FlowCollector
import di.Result2 as Resource

class RateReviewCollector(
    private val viewModel: VisitDetailsViewModel
) : FlowCollector<Resource<Base>> {

    override suspend fun emit(result: Resource<Base>) {
        viewModel.mutableRateReview.emit(result)
    }
}
