/*
 * Holds the second step of a claim form. Validation posts one-shot events on a channel. File
 * submission and resubmission each collect a repository flow and re-emit every result on their own
 * shared flow. Each public method launches a command object in viewModelScope, so the work is
 * cancelled when the view model is cleared.
 */
package com.melrezo.network.presentation.cash_claim.step2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Bank
import com.melrezo.network.presentation.cash_claim.CalviTixArgs
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repositories.CashClaimRepository
import di.Result2 as Resource

class CalviTixSecondStepViewModel(val newCalviTixRepository: CashClaimRepository) : ViewModel() {

    /**
     * This flow has no replay, so a result emitted while nothing collects filesSubmitResult is
     * dropped. The screen must therefore be collecting before it calls onFilesSubmit.
     */
    val mutableFilesSubmitResult = MutableSharedFlow<Resource<Any>>()
    val filesSubmitResult = mutableFilesSubmitResult.asSharedFlow()

    /**
     * Follows the same no-replay rule as the files result, but only getCalviTixReSubmit feeds it.
     */
    val mutableReSubmitResult = MutableSharedFlow<Resource<Any>>()
    val reSubmitResult = mutableReSubmitResult.asSharedFlow()

    // One-shot validation events, delivered to a single collector
    val eventChannel = Channel<UiEvent>(Channel.BUFFERED)
    val events = eventChannel.receiveAsFlow()

    sealed class UiEvent {
        data class ShowFullNameInArabicError(val text: Int) : UiEvent()
        data class ShowFullNameInEnglishError(val text: Int) : UiEvent()
        data class ShowBankAccountNumberError(val text: Int) : UiEvent()
        data class ShowIbanError(val text: Int) : UiEvent()
        object ValidationPassed : UiEvent()
    }

    /**
     * Sends the first missing field's error on events, or ValidationPassed. The bank is not
     * checked.
     */
    fun validateInputs(
        bankAccountNumber: String,
        ibanNumber: String,
        bank: Bank?,
        arabicFullName: String,
        englishFullName: String
    ) {
        viewModelScope.launch {
            NextButtonLambda(arabicFullName, this@CalviTixSecondStepViewModel, englishFullName, bankAccountNumber, ibanNumber)()
        }
    }

    /**
     * Each call starts a new collection, so two quick calls run two submissions side by side.
     */
    fun onFilesSubmit(args: CalviTixArgs) {
        viewModelScope.launch { FilesSubmitLambda(this@CalviTixSecondStepViewModel, args)() }
    }

    fun getCalviTixReSubmit(claimId: String, args: CalviTixArgs) {
        viewModelScope.launch { ReSubmitLambda(this@CalviTixSecondStepViewModel, claimId, args)() }
    }
}
