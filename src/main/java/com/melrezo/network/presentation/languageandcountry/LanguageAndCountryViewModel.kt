/*
 * Runs the repository's language change and relays each result through a shared flow with no
 * replay, so only active collectors see results.
 */
package com.melrezo.network.presentation.languageandcountry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.ChangeLanguageResponsePayload
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.CommonRepository
import di.Result2 as Result

class LanguageAndCountryViewModel(private val repository: CommonRepository) : ViewModel() {
    private val languageChannel = MutableSharedFlow<Result<ChangeLanguageResponsePayload>>()
    val languageState = languageChannel.asSharedFlow()

    /**
     * change language
     */
    fun changeLanguage() {
        // Each call starts a new collection that is cancelled when the view model is cleared; emit
        // suspends until current subscribers take each value.
        viewModelScope.launch {
            repository.changeLanguage().collect {
                languageChannel.emit(it)
            }
        }
    }
}
