/*
 * Runs the repository's password change in viewModelScope and forwards every state it emits into a
 * shared flow that the activity collects.
 */
package com.melrezo.network.presentation.changepassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.AuthRepository

class ChangePasswordViewModel(private val repository: AuthRepository) : ViewModel() {
    /**
     * There is no replay: a result emitted before a collector subscribes is not kept for it.
     */
    private val mutableResult = MutableSharedFlow<Result2<Any>>()
    val result = mutableResult.asSharedFlow()

    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            repository.changePassword(oldPassword, newPassword).collect { mutableResult.emit(it) }
        }
    }
}
