/*
 * Loads search data, area lists and speciality lists from the repository and republishes them to
 * observers. Each public loader launches a coroutine that collects one repository flow through a
 * nested collector, which emits every value into the matching private shared flow; observers see
 * only the read-only views. The three streams are independent, so the loaders may be called in any
 * order.
 */
package com.melrezo.network.presentation.advancedsearch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.AdvancedSearchDataResponsePayload
import com.melrezo.network.models.Area
import com.melrezo.network.models.SpecialitiesViaTypeResponsePayload
import repositories.SearchRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

class AdvancedSearchViewModel(private val repository: SearchRepository) : ViewModel() {

    /**
     * With no replay or buffer, a value emitted while nobody collects is lost, and emit suspends
     * until every current subscriber takes it, so observers must subscribe before a loader is
     * called.
     */
    private val mutableAreas = MutableSharedFlow<Result<List<Area>>>()
    val areas: SharedFlow<Result<List<Area>>> = mutableAreas.asSharedFlow()

    private val mutableSpecialities =
        MutableSharedFlow<Result<SpecialitiesViaTypeResponsePayload>>()
    val specialities: SharedFlow<Result<SpecialitiesViaTypeResponsePayload>> =
        mutableSpecialities.asSharedFlow()

    private val mutableSearchData =
        MutableSharedFlow<Result<AdvancedSearchDataResponsePayload>>()
    val searchData: SharedFlow<Result<AdvancedSearchDataResponsePayload>> =
        mutableSearchData.asSharedFlow()

    // Each loader forwards every result of the repository flow to its shared flow.
    fun getAdvancedSearchData() {
        // Each call launches a separate collection, so repeated calls run side by side and their
        // results may interleave; all of them stop when the view model is cleared.
        viewModelScope.launch {
            repository.getAdvancedSearchData().collect(SearchDataCollector(this@AdvancedSearchViewModel))
        }
    }

    fun getAreaViaCity(city: String) {
        viewModelScope.launch {
            repository.getAreaViaCity(city).collect(AreaCollector(this@AdvancedSearchViewModel))
        }
    }

    fun getSpecialitiesViaType(type: String) {
        viewModelScope.launch {
            repository.getSpecialitiesViaType(type).collect(SpecialitiesCollector(this@AdvancedSearchViewModel))
        }
    }

    /**
     * Keeps the view model instance so it can reach the private mutable flow, which a nested class
     * is allowed to access.
     */
    private class SearchDataCollector(
        private val viewModel: AdvancedSearchViewModel
    ) : FlowCollector<Result<AdvancedSearchDataResponsePayload>> {
        override suspend fun emit(value: Result<AdvancedSearchDataResponsePayload>) =
            viewModel.mutableSearchData.emit(value)
    }

    private class SpecialitiesCollector(
        private val viewModel: AdvancedSearchViewModel
    ) : FlowCollector<Result<SpecialitiesViaTypeResponsePayload>> {

        override suspend fun emit(value: Result<SpecialitiesViaTypeResponsePayload>) =
            viewModel.mutableSpecialities.emit(value)
    }

    private class AreaCollector(private val viewModel: AdvancedSearchViewModel) :
        FlowCollector<Result<List<Area>>> {
        override suspend fun emit(value: Result<List<Area>>) = viewModel.mutableAreas.emit(value)

    }
}
