/*
 * Shows one provider's details and lets the subscriber add it to or remove it from their
 * favorites. Each public method starts a coroutine in viewModelScope. That coroutine collects a
 * repository flow and re-emits every result into its own private shared flow, which the screen
 * observes through the matching read-only flow. The three streams are independent, and each
 * coroutine ends when its repository flow completes or the ViewModel is cleared.
 */
package com.melrezo.network.presentation.hcptypedetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.ProviderDetails
import repositories.HcpRepository
import repositories.SubscriberRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import di.Result2 as Result

class HCPTypeDetailsViewModel(private val subscriberRepository: SubscriberRepository, private val networkRepository: HcpRepository)  : ViewModel()
{
    /**
     * Created with no replay and no buffer, so emit suspends until every current collector takes
     * the value, and a result emitted while nothing collects is lost; observers should subscribe
     * before calling the matching method.
     */
    private val addFavoriteEvents = MutableSharedFlow<Result<Base>>()
    val addFavoriteFlow: SharedFlow<Result<Base>> = addFavoriteEvents.asSharedFlow()

    private val deleteFavoriteEvents = MutableSharedFlow<Result<Base>>()
    val deleteFavoriteFlow: SharedFlow<Result<Base>> = deleteFavoriteEvents.asSharedFlow()

    private val providerDetailsEvents = MutableSharedFlow<Result<ProviderDetails>>()
    val providerDetailsFlow: SharedFlow<Result<ProviderDetails>> = providerDetailsEvents.asSharedFlow()


    fun addFavorite(subscriberId: String, networkId: String, providerId: String) {
        viewModelScope.launch {
            subscriberRepository.addFavorite(subscriberId, networkId, providerId).collect { result ->
                addFavoriteEvents.emit(result)
            }
        }
    }

    fun deleteFavorite(subscriberId: String, networkId: String, providerId: String) {
        viewModelScope.launch {
            subscriberRepository.deleteFavorite(subscriberId, networkId, providerId).collect { result ->
                deleteFavoriteEvents.emit(result)
            }
        }
    }

    fun getServiceProviderDetails(subscriberId: String, networkId: String, providerId: String) {
        viewModelScope.launch {
            networkRepository.getServiceProviderDetails(subscriberId, networkId, providerId).collect { result ->
                providerDetailsEvents.emit(result)
            }
        }
    }

}
