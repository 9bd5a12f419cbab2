/*
 * Fetches the MilaRo profile: getMilaRo collects the repository flow in viewModelScope and
 * re-emits each ApiResult to profile.
 */
package com.melrezo.network.presentation.home.medical_profile.m1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.MilaRoResponsePayload
import di.Result2 as ApiResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.SubscriberRepository

class M1ViewModel(private val repository: SubscriberRepository) : ViewModel() {

    /**
     * Created with no replay or buffer, so a result emitted while nobody collects profile is not
     * kept for later collectors.
     */
    private val mutableProfile = MutableSharedFlow<ApiResult<MilaRoResponsePayload>>()
    val profile = mutableProfile.asSharedFlow()

    fun getMilaRo() {
        viewModelScope.launch {
            repository.getMilaRo().collect { mutableProfile.emit(it) }
        }
    }
}
