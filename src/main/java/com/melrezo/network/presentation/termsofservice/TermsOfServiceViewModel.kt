/*
 * Loads the terms text: termsConditions launches a viewModelScope coroutine that copies each
 * Result from the repository flow into a shared flow without replay, exposed read-only as terms,
 * and each call starts one more collection.
 */
package com.melrezo.network.presentation.termsofservice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.TermsConditions
import repositories.CommonRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

class TermsOfServiceViewModel(
    private val repository: CommonRepository
) : ViewModel() {

    private val mutableTerms = MutableSharedFlow<Result<TermsConditions>>()
    val terms = mutableTerms.asSharedFlow()

    fun termsConditions() {
        viewModelScope.launch {
            repository.termsConditions().collect {
                mutableTerms.emit(it)
            }
        }
    }
}
