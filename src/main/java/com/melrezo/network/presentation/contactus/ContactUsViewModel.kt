/*
 * Turns one feedback text into a stream of Result events: sendFeedback collects the repository's
 * flow in viewModelScope and re-emits each value on events for the screen.
 */
package com.melrezo.network.presentation.contactus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import repositories.HomeRepository
import di.Result2 as Result
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ContactUsViewModel(private val repository: HomeRepository) : ViewModel() {

    /**
     * With no replay or buffer, values emitted while nothing collects are dropped.
     */
    private val _events = MutableSharedFlow<Result<Base>>()
    val events = _events.asSharedFlow()

    fun sendFeedback(feedback: String) {
        viewModelScope.launch {
            repository.sendFeedback(feedback).collect {
                _events.emit(it)
            }
        }
    }
}
