/*
 * Sends a new profile photo through AuthRepository and republishes each Result of that request on
 * the read-only profile flow. Collection runs in viewModelScope and ends when the ViewModel is
 * cleared.
 */
package com.melrezo.network.presentation.milaro

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.LoginResponsePayload
import di.Result2 as Result
import repositories.AuthRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.io.File

class MilaRoViewModel(
    private val repository: AuthRepository
) : ViewModel() {
    /**
     * No replay is set, so results emitted while nothing collects profile are lost.
     */
    private val mutableProfile = MutableSharedFlow<Result<LoginResponsePayload>>()
    val profile = mutableProfile.asSharedFlow()

    fun editProfile(photoFile: File) {
        viewModelScope.launch {
            repository
                .editProfile(photoFile)
                .collect {
                    mutableProfile.emit(it)
                }
        }
    }

}
