/*
 * A ViewModel with no logic of its own that exposes its CashClaimRepository as repository.
 */
package com.melrezo.network.presentation.cash_claim.step3

import androidx.lifecycle.ViewModel
import repositories.CashClaimRepository

class CalviTixThridStepViewModel(val repository: CashClaimRepository) : ViewModel()
