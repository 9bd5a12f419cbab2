/*
 * Turns two repository flows into read-only shared flows for the screen. Each request method
 * starts a coroutine in viewModelScope that collects the repository's Result2 stream. A private
 * collector passes each item on to a private MutableSharedFlow. These coroutines are cancelled
 * when the view model is cleared.
 */
package com.melrezo.network.presentation.home.medical_profile.m2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.MilaRoResponsePayload
import repositories.SubscriberRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2

class M2ViewModel(
    private val repository: SubscriberRepository
) : ViewModel() {
    /**
     * Sends every value to the outer model's flow, and emit suspends until current subscribers
     * take it.
     */
    private class InfoChangeCollector(
        private val model: M2ViewModel
    ) : FlowCollector<Result2<Base>> {
        override suspend fun emit(value: Result2<Base>) = model.mutableInfoChangeResult.emit(value)
    }
    /**
     * With no replay or buffer, values emitted while nothing subscribes are dropped, so observe
     * infoChangeResult first.
     */
    private val mutableInfoChangeResult = MutableSharedFlow<Result2<Base>>()
    val infoChangeResult = mutableInfoChangeResult.asSharedFlow()
    fun sendInfoChangeRequest(
        subscriberNumber: String,
        changeContent: String
    ) {
        // Each call launches its own coroutine, so repeated calls run at the same time and their
        // results interleave on one flow.
        viewModelScope.launch {
            repository
                .sendInfoChangeRequest(subscriberNumber, changeContent)
                .collect(InfoChangeCollector(this@M2ViewModel))
        }
    }

    private class MilaRoCollector(
        private val model: M2ViewModel
    ) : FlowCollector<Result2<MilaRoResponsePayload>> {
        override suspend fun emit(value: Result2<MilaRoResponsePayload>) = model.mutableMilaRo.emit(value)
    }
    /**
     * Has the same no-replay, no-buffer rule, so subscribe before calling getMilaRo.
     */
    private val mutableMilaRo = MutableSharedFlow<Result2<MilaRoResponsePayload>>()
    val milaRo = mutableMilaRo.asSharedFlow()
    fun getMilaRo() {
        viewModelScope.launch {
            repository
                .getMilaRo()
                .collect(MilaRoCollector(this@M2ViewModel))
        }
    }

}
