package com.melrezo.network.presentation.hcp_type

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.HCPs
import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import repositories.HcpRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2

/**
 * VIEW MODEL FOR THE LIST OF HCPs ASSOCIATED WITH A SPECIFIC TYPE
 * Provides HCP type details and HCPs by type or by speciality
 */
class ListOfHCPTypeDetailsViewModel(
    private val repository: HcpRepository
): ViewModel() {

    /**
     * No replay and no buffer: a result emitted while nothing collects is dropped, so the screen
     * must subscribe before calling a load.
     */
    internal val mutableDetails = MutableSharedFlow<Result2<LoadHCPTypeDetailsResponsePayload>>()
    val details = mutableDetails.asSharedFlow()

    /**
     * Internal so the collectors in this module can emit; screens get read-only views.
     */
    internal val mutableHcpsByType = MutableSharedFlow<Result2<List<HCPs>>>()
    val hcpsByType = mutableHcpsByType.asSharedFlow()

    internal val mutableHcpsBySpeciality = MutableSharedFlow<Result2<List<HCPs>>>()
    val hcpsBySpeciality = mutableHcpsBySpeciality.asSharedFlow()

    /**
     * Every call starts another coroutine; earlier ones keep running and may interleave results
     * until the view model is cleared.
     */
    fun loadHCPTypeDetails(insurerId: String, city: String, type: String) {
        viewModelScope.launch {
            repository.loadHCPTypeDetails(insurerId, city, type)
                .collect(DetailsCollector(this@ListOfHCPTypeDetailsViewModel))
        }
    }

    fun loadHCPsViaSpeciality(
        insurerId: String,
        city: String,
        type: String,
        pageNum: String,
        speciality: String
    ) {
        viewModelScope.launch {
            repository.loadHCPsViaSpeciality(insurerId, city, type, pageNum, speciality)
                .collect(SpecialityHcpsCollector(this@ListOfHCPTypeDetailsViewModel))
        }
    }

    fun loadHCPsViaType(
        insurerId: String,
        city: String,
        type: String,
        pageNum: String
    ) {
        viewModelScope.launch {
            repository.loadHCPsViaType(insurerId, city, type, pageNum)
                .collect(TypeHcpsCollector(this@ListOfHCPTypeDetailsViewModel))
        }
    }
}
