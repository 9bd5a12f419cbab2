package com.melrezo.network.presentation.privacypolicy

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.PrivacyPolicy
import repositories.CommonRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

/**
 * Bridges CommonRepository's privacy-policy flow to the UI: privacyPolicy() collects the
 * repository flow in viewModelScope and re-emits each Result into a shared flow that the activity
 * collects.
 */
class PrivacyPolicyViewModel(private val repository: CommonRepository) : ViewModel() {

    /**
     * It is created with no replay, so a collector sees only the values emitted after it
     * subscribes.
     */
    private val mutablePrivacyPolicy = MutableSharedFlow<Result<PrivacyPolicy>>()
    val privacyPolicyFlow: SharedFlow<Result<PrivacyPolicy>> = mutablePrivacyPolicy.asSharedFlow()

    fun privacyPolicy() {
        viewModelScope.launch {
            repository.privacyPolicy().collect { mutablePrivacyPolicy.emit(it) }
        }
    }
}
