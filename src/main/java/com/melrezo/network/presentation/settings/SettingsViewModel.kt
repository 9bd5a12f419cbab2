/*
 * Forwards each Result from the repository's notification-change flow into a shared flow that
 * observers read through result, and every changeNotifications call starts another collection in
 * viewModelScope.
 */
package com.melrezo.network.presentation.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.LoginResponsePayload
import repositories.CommonRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

class SettingsViewModel(
    private val repository: CommonRepository
) : ViewModel() {

    /**
     * Without replay, results emitted while nothing collects are lost.
     */
    private val mutableResult = MutableSharedFlow<Result<LoginResponsePayload>>()
    val result = mutableResult.asSharedFlow()

    fun changeNotifications(param: String) {
        viewModelScope.launch {
            repository.changeNotifications(param).collect {
                mutableResult.emit(it)
            }
        }
    }
}
