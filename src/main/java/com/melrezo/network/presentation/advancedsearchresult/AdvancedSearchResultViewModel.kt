/*
 * Runs advanced searches for the results screen. Each getAdvancedSearch call launches a coroutine
 * that collects the repository's flow and re-emits every item into a shared flow, and the activity
 * observes that flow through state. Each call starts an independent coroutine, so the emissions of
 * overlapping calls can interleave.
 */
package com.melrezo.network.presentation.advancedsearchresult

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.AdvancedSearchResponsePayload
import di.Result2 as Resource
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.SearchRepository
import javax.inject.Inject

@HiltViewModel
class AdvancedSearchResultViewModel @Inject constructor(private val repository: SearchRepository) : ViewModel() {

    /**
     * Created with no replay, so an item emitted while nothing collects is not delivered later.
     */
    private val mutableState = MutableSharedFlow<Resource<AdvancedSearchResponsePayload>>()

    val state = mutableState.asSharedFlow()

    fun getAdvancedSearch(
        pageNum: String,
        city: String,
        type: String,
        speciality: String,
        insurerId: String,
        showActiveOn: String,
        searchTerm: String,
        hCPGender: String,
        area: String
    ){
        // Collection runs in viewModelScope and is cancelled when the view model is cleared, not
        // when the activity is recreated.
        viewModelScope.launch {
                repository.getAdvancedSearch(
                    pageNum, city, type, speciality, insurerId,
                    showActiveOn, searchTerm, hCPGender, area
                ).collect{
                    mutableState.emit(it)
                }

        }
    }

}
