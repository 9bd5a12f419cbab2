/*
 * Bridges the repository's profile flow to the fragment through a shared flow. Each getProfile
 * call collects the repository flow in viewModelScope and re-emits every result in order.
 */
package com.melrezo.network.presentation.dependent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.LoginResponsePayload
import di.Result2 as Result
import dagger.hilt.android.lifecycle.HiltViewModel
import repositories.AuthRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

@HiltViewModel
class DependentsViewModel @Inject constructor(val repository: AuthRepository) : ViewModel() {

    //---------Init Coroutines-------------
    private val mutableState = MutableSharedFlow<Result<LoginResponsePayload>>()
    /**
     * With no replay and no buffer, a value emitted while nothing collects is dropped, and emit
     * suspends until active collectors take it.
     */
    private val state: SharedFlow<Result<LoginResponsePayload>> = mutableState.asSharedFlow()

    fun getState() = state

    //---------Get Profile-------------
    fun getProfile() {
        viewModelScope.launch {
            // Each call starts a new collection, so overlapping calls can interleave their
            // results.
            repository.getProfile().collect { state ->
                mutableState.emit(state)
            }
        }
    }
}
