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
 * PROVIDES HCP TYPE DETAILS AND HCPs BY TYPE OR BY SPECIALITY
 */
class ListOfHCPTypeDetailsViewModel(
    private val repository: HcpRepository
): ViewModel() {

    /**
     * NO REPLAY AND NO BUFFER: A RESULT EMITTED WHILE NOTHING COLLECTS IS DROPPED, SO THE SCREEN
     * MUST SUBSCRIBE BEFORE CALLING A LOAD.
     */
    internal val mutableDetails = MutableSharedFlow<Result2<LoadHCPTypeDetailsResponsePayload>>()
    val details = mutableDetails.asSharedFlow()

    /**
     * INTERNAL SO THE COLLECTORS IN THIS MODULE CAN EMIT; SCREENS GET READ-ONLY VIEWS.
     */
    internal val mutableHcpsByType = MutableSharedFlow<Result2<List<HCPs>>>()
    val hcpsByType = mutableHcpsByType.asSharedFlow()

    internal val mutableHcpsBySpeciality = MutableSharedFlow<Result2<List<HCPs>>>()
    val hcpsBySpeciality = mutableHcpsBySpeciality.asSharedFlow()

    /**
     * EVERY CALL STARTS ANOTHER COROUTINE; EARLIER ONES KEEP RUNNING AND MAY INTERLEAVE RESULTS
     * UNTIL THE VIEW MODEL IS CLEARED.
     */
    fun loadHCPTypeDetails(uuid: String, uri: String, id: String) {
        viewModelScope.launch {
            repository.loadHCPTypeDetails(uuid, uri, id)
                .collect(DetailsCollector(this@ListOfHCPTypeDetailsViewModel))
        }
    }

    fun loadHCPsViaSpeciality(
        uuid: String,
        uri: String,
        id: String,
        speciality: String,
        location: String
    ) {
        viewModelScope.launch {
            repository.loadHCPsViaSpeciality(uuid, uri, id, speciality, location)
                .collect(SpecialityHcpsCollector(this@ListOfHCPTypeDetailsViewModel))
        }
    }

    fun loadHCPsViaType(
        uuid: String,
        uri: String,
        id: String,
        type: String
    ) {
        viewModelScope.launch {
            repository.loadHCPsViaType(uuid, uri, id, type)
                .collect(TypeHcpsCollector(this@ListOfHCPTypeDetailsViewModel))
        }
    }
}
