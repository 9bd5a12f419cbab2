/*
 * Runs invite requests and republishes their results for the activity. Each Result2 from the
 * repository's flow is forwarded into a replay-free shared flow.
 */
package com.melrezo.network.presentation.invitedependent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import repositories.SubscriberRepository
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class InviteDependentViewModel(
    private val repository: SubscriberRepository
) : ViewModel() {
    private val _state: MutableSharedFlow<Result2<Base>> = MutableSharedFlow()
    val state: SharedFlow<Result2<Base>> = _state.asSharedFlow()

    fun addInviteRequest(
        subscriberNumber: String,
        subscriberName: String,
        requestedPhone: String,
        requestedNId: String
    ) {
        viewModelScope.launch {
            // Every item, Loading included, is forwarded in order. A repeat call starts a second,
            // parallel collection.
            repository.addInviteRequest(subscriberNumber, subscriberName, requestedPhone, requestedNId).collect {
                _state.emit(it)
            }
        }
    }
}
