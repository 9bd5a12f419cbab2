/*
 * Runs the repository's mobile password reset and relays each result it emits into a shared flow
 * that the screen collects.
 */
package com.melrezo.network.presentation.forgotpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repositories.AuthRepository
import com.melrezo.network.models.ForgotPasswordResponsePayload
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

class ForgotPasswordViewModel(private val repository: AuthRepository) : ViewModel() {

    /**
     * Default settings keep no replay or buffer, so emit waits for current collectors and drops
     * values when none exist.
     */
    private val mutableResult = MutableSharedFlow<Result<ForgotPasswordResponsePayload>>()

    val result = mutableResult.asSharedFlow()

    fun passwordResetMobile(mobile: String, password: String) {
        viewModelScope.launch {
            repository.passwordResetMobile(mobile, password).collect {
                mutableResult.emit(it)
            }
        }
    }
}
