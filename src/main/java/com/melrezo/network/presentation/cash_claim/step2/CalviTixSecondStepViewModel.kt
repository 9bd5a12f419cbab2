package com.melrezo.network.presentation.cash_claim.step2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import repository.CashClaimRepository
import state.Resource

class CalviTixSecondStepViewModel(val newCalviTixRepository: CashClaimRepository) : ViewModel() {

    /**
     * No replay and no buffer: emit waits until every current collector takes the value, and a
     * value emitted with no collector is dropped.
     */
    val mutableFilesSubmitResult = MutableSharedFlow<Resource<Any>>()
    val filesSubmitResult = mutableFilesSubmitResult.asSharedFlow()

    val mutableReSubmitResult = MutableSharedFlow<Resource<Any>>()
    val reSubmitResult = mutableReSubmitResult.asSharedFlow()

    // One-shot validation events, delivered to a single collector
    val eventChannel = Channel<UiEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    /**
     * Each error carries a string resource id rather than text.
     */
    sealed class UiEvent {
        data class ShowFullNameInArabicError(val text: Int) : UiEvent()
        data class ShowFullNameInEnglishError(val text: Int) : UiEvent()
        data class ShowBankAccountNumberError(val text: Int) : UiEvent()
        data class ShowIbanError(val text: Int) : UiEvent()
        object ValidationPassed : UiEvent()
    }
}
