/*
 * Passes each filter request to the search repository and re-emits every result, from loading
 * through success or failure, on a shared flow that the activity collects.
 */
package com.melrezo.network.presentation.filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.FilterResponsePayload
import di.Result2
import repositories.SearchRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FilterViewModel(private val repository: SearchRepository) : ViewModel() {

    /**
     * With default settings, emit waits for active collectors to receive the value and drops it
     * when none are collecting.
     */
    private val _results = MutableSharedFlow<Result2<FilterResponsePayload>>()
    val results = _results.asSharedFlow()

    fun filter(
        pageNum: String,
        insurerId: String,
        filterType: String,
        city: String,
        type: String,
        speciality: String,
        showActiveOn: String?,
        subccriberLati: String,
        subscriberLongi: String
    ) {
        // Each call starts its own coroutine, which is cancelled when the view model is cleared. A
        // later call does not cancel an earlier one.
        viewModelScope.launch {
            // A null showActiveOn is sent as an empty string.
            repository.filter(pageNum, insurerId, filterType, city, type, speciality, showActiveOn.orEmpty(), subccriberLati, subscriberLongi)
                .collect { result ->
                    _results.emit(result)
                }
        }
    }
}
