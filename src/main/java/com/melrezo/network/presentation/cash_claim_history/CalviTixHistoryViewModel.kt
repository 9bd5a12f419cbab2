/*
 * Wraps the repository's paged claim history with cachedIn, so a recreated screen that collects
 * again gets the pages already loaded instead of a fresh load.
 */
package com.melrezo.network.presentation.cash_claim_history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import repositories.CashClaimRepository

class CalviTixHistoryViewModel(repository: CashClaimRepository) : ViewModel() {
    /**
     * The claims page by page, kept while the ViewModel lives.
     */
    val calviTixHistory = repository.getCalviTixHistory().cachedIn(viewModelScope)
}
