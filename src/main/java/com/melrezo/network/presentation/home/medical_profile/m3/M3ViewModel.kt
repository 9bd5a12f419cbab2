/*
 * Exposes policy-list and visit lookups to observers through two read-only shared flows. Each
 * request launches in viewModelScope, collects the repository's flow, and hands every value to a
 * collector class that re-emits it into the matching private MutableSharedFlow. These flows have
 * no replay, so a value emitted while nothing collects is dropped; observers must be collecting
 * before getPolicyList or getVisits is called.
 */
package com.melrezo.network.presentation.home.medical_profile.m3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.Policy
import com.melrezo.network.models.VisitsResponsePayload
import repositories.SubscriberRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

class M3ViewModel(private val repository: SubscriberRepository) : ViewModel() {

    private val policyListState = MutableSharedFlow<Result<List<Policy>>>()
    val policyList = policyListState.asSharedFlow()

    fun getPolicyList(policyNumber: String) {
        viewModelScope.launch {
            // Each call starts its own coroutine, so overlapping calls can interleave their
            // results on policyList.
            repository.getPolicyList(policyNumber).collect(PolicyListCollector(this@M3ViewModel))
        }
    }

    private val visitsState = MutableSharedFlow<Result<VisitsResponsePayload>>()
    val visits = visitsState.asSharedFlow()

    fun getVisits(subscriberNumber: String, policyNumber: String, benefitCode: String, planCode: String) {
        viewModelScope.launch {
            repository.getVisits(subscriberNumber, policyNumber, benefitCode, planCode).collect(VisitsCollector(this@M3ViewModel))
        }
    }
    /**
     * Nested collectors keep a reference to the view model so they can reach its private state
     * flows; emit suspends until current subscribers take the value.
     */
    class PolicyListCollector(val viewModel: M3ViewModel) : FlowCollector<Result<List<Policy>>> { override suspend fun emit(value: Result<List<Policy>>) { viewModel.policyListState.emit(value) } }
    class VisitsCollector(val viewModel: M3ViewModel) : FlowCollector<Result<VisitsResponsePayload>> { override suspend fun emit(value: Result<VisitsResponsePayload>) { viewModel.visitsState.emit(value) } }
}
