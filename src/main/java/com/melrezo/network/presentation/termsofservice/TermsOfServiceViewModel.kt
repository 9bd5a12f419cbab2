package com.melrezo.network.presentation.termsofservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.TermsConditions
import data.CommonRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import result.Result

class TermsOfServiceViewModel(
    private val repository: CommonRepository
) : ViewModel() {

    private val mutableTerms = MutableSharedFlow<Result<TermsConditions>>()
    val terms = mutableTerms.asSharedFlow()

    fun termsConditions() {
        // Each call adds a collection in viewModelScope; repeated calls run side by side, and all
        // stop when the view model is cleared.
        viewModelScope.launch {
            repository.getTermsConditions().collect {
                mutableTerms.emit(it)
            }
        }
    }
}
