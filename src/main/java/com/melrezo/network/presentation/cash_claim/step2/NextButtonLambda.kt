/*
 * Checks the second-step fields in a fixed order and sends exactly one event to the view model's
 * channel. That event is either the first blank field's error, carrying a string resource id, or
 * ValidationPassed.
 */
package com.melrezo.network.presentation.cash_claim.step2

import com.melrezo.network.R

class NextButtonLambda(
    private val arabicFullName: String,
    private val viewModel: CalviTixSecondStepViewModel,
    private val englishFullName: String,
    private val bankAccountNumber: String,
    private val ibanNumber: String
) {
    // Reports the first blank field, or signals that all fields are filled
    suspend operator fun invoke() {
        // The order decides which error is shown: if both the Arabic name and the IBAN are blank,
        // only ShowFullNameInArabicError is sent. Whitespace-only strings count as blank.
        when {
            arabicFullName.isBlank() -> {
                viewModel.eventChannel.send(CalviTixSecondStepViewModel.UiEvent.ShowFullNameInArabicError(R.string.error_full_name_is_required))
            }
            englishFullName.isBlank() -> {
                viewModel.eventChannel.send(CalviTixSecondStepViewModel.UiEvent.ShowFullNameInEnglishError(R.string.error_full_name_is_required))
            }
            bankAccountNumber.isBlank() -> {
                viewModel.eventChannel.send(CalviTixSecondStepViewModel.UiEvent.ShowBankAccountNumberError(R.string.error_bankaccount_number_is_required))
            }
            ibanNumber.isBlank() -> {
                viewModel.eventChannel.send(CalviTixSecondStepViewModel.UiEvent.ShowIbanError(R.string.error_iban_number_is_required))
            }
            else -> {
                viewModel.eventChannel.send(CalviTixSecondStepViewModel.UiEvent.ValidationPassed)
            }
        }
    }
}
