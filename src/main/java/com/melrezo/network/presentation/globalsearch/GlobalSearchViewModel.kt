/*
 * Passes the repository's search flow on to the screen. Each getGlobalSearch call launches a
 * coroutine in viewModelScope that re-emits every repository result into one shared results flow,
 * so results from overlapping calls can interleave.
 */
package com.melrezo.network.presentation.globalsearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.SearchResponsePayload
import di.Result2 as Result
import repositories.SearchRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class GlobalSearchViewModel constructor(
    private val repository: SearchRepository
) : ViewModel() {
    /**
     * Created with no replay and no buffer, so emit waits until collectors take each value, and
     * nothing is kept for later subscribers.
     */
    private val mutableResults = MutableSharedFlow<Result<SearchResponsePayload>>()
    val results: SharedFlow<Result<SearchResponsePayload>> = mutableResults.asSharedFlow()

    fun getGlobalSearch(pageNum: String, insurerId: String, searchTerm: String) {
        viewModelScope.launch {
            repository.getGlobalSearch(pageNum, insurerId, searchTerm)
                .collect { mutableResults.emit(it) }
        }
    }
}
