/*
 * Sends logout results from the repository through the state shared flow, one emission per result
 * in the order the repository flow produces them.
 */
package com.melrezo.network.presentation.mainactivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.AuthRepository

class MainActivityViewModel(val repository: AuthRepository): ViewModel(){
    /**
     * With no replay or buffer, a result emitted while nothing collects state is dropped.
     */
    private val _state = MutableSharedFlow<Result2<Base>>()
    val state = _state.asSharedFlow()

    fun logout(){
        viewModelScope.launch {
            repository.logout().collect {
                _state.emit(it)
            }
        }
    }
}
