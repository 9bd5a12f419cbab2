/*
 * Loads a region's medical network info and a city's HCP counts per category from HcpRepository.
 * Each Result the repository flow yields is passed on to one of two read-only shared flows that
 * observers collect. Each load call starts its own coroutine in viewModelScope, so repeated calls
 * can run at once and stop when the ViewModel is cleared.
 */
package com.melrezo.network.presentation.medicalnetwork

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.CityHCPsCategoryCount
import com.melrezo.network.models.LoadMedicalNetworkInfoResponsePayload
import di.Result2 as Result
import repositories.HcpRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class MedicalNetworkViewModel(
    private val repository: HcpRepository
) : ViewModel() {
    /**
     * With no replay, a result emitted while nothing collects networkInfo is dropped, so observers
     * must subscribe before calling loadMedicalNetworkInfo.
     */
    private val mutableNetworkInfo = MutableSharedFlow<Result<LoadMedicalNetworkInfoResponsePayload>>()
    val networkInfo = mutableNetworkInfo.asSharedFlow()

    private val mutableHcpsCount = MutableSharedFlow<Result<List<CityHCPsCategoryCount>>>()
    val hcpsCount = mutableHcpsCount.asSharedFlow()

    fun loadMedicalNetworkInfo(
        netTypeRegionCode: String
    ) {
        viewModelScope.launch {
            repository
                .loadMedicalNetworkInfo(netTypeRegionCode)
                .collect { result ->
                    mutableNetworkInfo.emit(result)
                }
        }
    }

    fun loadHCPsCountViaCity(cityName: String, selectedCateCode: String) {
        viewModelScope.launch {
            repository
                .loadHCPsCountViaCity(cityName, selectedCateCode)
                .collect {
                    // emit suspends until every current collector of hcpsCount has taken the
                    // value, which slows repository collection to the pace of the slowest
                    // observer.
                    mutableHcpsCount.emit(it)
                }
        }
    }

}
