package com.melrezo.network.presentation.localsearchactivity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.SearchResponsePayload
import di.Result2
import repositories.SearchRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class LocalSearchViewModel(
    private val repository: SearchRepository,
) : ViewModel() {
    /**
     * There is no replay, so a result emitted while nothing is collecting is dropped.
     */
    private val mutableResults: MutableSharedFlow<Result2<SearchResponsePayload>> = MutableSharedFlow()
    val results: SharedFlow<Result2<SearchResponsePayload>> = mutableResults.asSharedFlow()

    fun getLocalSearch(
        pageNum: String,
        insurerId: String,
        searchTerm: String,
        speciality: String?,
        city: String?,
        type: String?,
    ) {
        viewModelScope.launch {
            // The repository takes city, type and speciality in that order, unlike this method.
            // Each call starts its own collector, so overlapping calls can interleave results.
            repository.getLocalSearch(pageNum, insurerId, searchTerm, city.orEmpty(), type.orEmpty(), speciality.orEmpty()).collect {
                mutableResults.emit(it)
            }
        }
    }
}
