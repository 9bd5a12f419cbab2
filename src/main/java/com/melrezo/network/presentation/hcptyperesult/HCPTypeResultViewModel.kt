/*
 * Holds a stream of city lookup results for a result screen, which observers read through
 * citiesFlow.
 */
package com.melrezo.network.presentation.hcptyperesult

import androidx.lifecycle.ViewModel
import com.melrezo.network.models.CitiesViaCountryResponsePayload
import repositories.HomeRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import di.Result2 as Result

class HCPTypeResultViewModel(private val repository: HomeRepository) : ViewModel()
{
    /**
     * With no replay, a collector only sees values emitted after it subscribes.
     */
    private val citiesEvents = MutableSharedFlow<Result<CitiesViaCountryResponsePayload>>()
    val citiesFlow: SharedFlow<Result<CitiesViaCountryResponsePayload>> = citiesEvents.asSharedFlow()
}
