/*
 * Holds the visit-details screen's state as two shared flows and starts the repository requests
 * that fill them. Each public call launches a coroutine in viewModelScope that collects the
 * repository flow through a collector object. The collector re-emits every Resource into the
 * matching mutable flow, and screens observe the read-only views.
 */
package com.melrezo.network.presentation.visitdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.VisitDetailsX
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.CommonRepository
import repositories.SubscriberRepository
import di.Result2 as Resource

class VisitDetailsViewModel(
    private val subscriberRepository: SubscriberRepository,
    private val commonRepository: CommonRepository
) : ViewModel() {

    /**
     * A default MutableSharedFlow has no replay and no buffer, so a result emitted while nobody
     * collects visitDetails is dropped; the screen must start collecting before it calls
     * getVisitDetails.
     */
    val mutableVisitDetails = MutableSharedFlow<Resource<VisitDetailsX>>()
    val visitDetails = mutableVisitDetails.asSharedFlow()

    /**
     * The same no-replay rule applies here: subscribe to rateReview before calling addRateReview.
     */
    val mutableRateReview = MutableSharedFlow<Resource<Base>>()
    val rateReview = mutableRateReview.asSharedFlow()


    fun addRateReview(
        SUB_ID: String?,
        IsElectronic: String,
        SubscriberName: String,
        InsurerId: String,
        HCPId: String,
        BRNId: String,
        HCPName: String,
        Rate: String,
        Review: String
    ) {
        viewModelScope.launch {
            // A null SUB_ID is sent as an empty string; the other values pass through unchanged.
            commonRepository.addRateReview(
                SUB_ID.orEmpty(),
                IsElectronic,
                SubscriberName,
                InsurerId,
                HCPId,
                BRNId,
                HCPName,
                Rate,
                Review
            )
                .collect(RateReviewCollector(this@VisitDetailsViewModel))
        }
    }

    fun getVisitDetails(nationalId: String, visitNationalId: String, visitId: String) {
        // The coroutine is tied to viewModelScope, so collection stops when the view model is
        // cleared; repeated calls run concurrently and their results share the one flow.
        viewModelScope.launch {
            subscriberRepository.getVisitDetails(nationalId, visitNationalId, visitId)
                .collect(VisitDetailsCollector(this@VisitDetailsViewModel))
        }
    }

}
