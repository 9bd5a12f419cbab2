/*
 * Bridges two repositories to the UI. Each public method starts a coroutine in viewModelScope that
 * collects one repository flow and re-emits every Result into its own private MutableSharedFlow,
 * which is exposed read-only. The three streams are independent, so provider details, favorite
 * adds and favorite deletes each reach only their own collectors.
 */
package com.melrezo.network.presentation.serviceproviderdetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.ProviderDetails
import di.Result2 as Result
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.HcpRepository
import repositories.SubscriberRepository

// ============================================================
// ViewModel
// ============================================================

class ServiceProviderDetailsViewModel(
    private val repository: SubscriberRepository,
    private val networkRepository: HcpRepository
) : ViewModel() {

    /**
     * These flows are built with no replay and no buffer. A Result emitted while nothing collects
     * is dropped, and emit suspends until the current collectors take it.
     */
    private val providerDetailsEvents = MutableSharedFlow<Result<ProviderDetails>>()
    val providerDetailsFlow: SharedFlow<Result<ProviderDetails>> = providerDetailsEvents.asSharedFlow()

    private val addFavoriteEvents = MutableSharedFlow<Result<Base>>()
    val addFavoriteFlow: SharedFlow<Result<Base>> = addFavoriteEvents.asSharedFlow()

    private val deleteFavoriteEvents = MutableSharedFlow<Result<Base>>()
    val deleteFavoriteFlow: SharedFlow<Result<Base>> = deleteFavoriteEvents.asSharedFlow()

    fun getServiceProviderDetails(
        subscriberNumber: String,
        providerId: String?,
        providerType: String?
    ) {
        // Each call starts its own coroutine, which is cancelled when the ViewModel is cleared, so
        // overlapping calls can interleave their emissions.
        viewModelScope.launch {
            // A null id or type is sent on as an empty string rather than stopping the request.
            networkRepository.getServiceProviderDetails(subscriberNumber, providerId.orEmpty(), providerType.orEmpty())
                .collect {
                    providerDetailsEvents.emit(it)
                }
        }

    }

    fun addFavorite(subscriberNo: String, providerId: String, providerType: String) {
        viewModelScope.launch {
            repository.addFavorite(subscriberNo, providerId, providerType).collect {
                addFavoriteEvents.emit(it)
            }
        }
    }

    fun deleteFavorite(subscriberNo: String, providerId: String, providerType: String) {
        viewModelScope.launch {
            repository.deleteFavorite(subscriberNo, providerId, providerType).collect {
                deleteFavoriteEvents.emit(it)
            }
        }
    }
}
