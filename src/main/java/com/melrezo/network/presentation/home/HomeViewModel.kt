/*
 * Relays home page results from the repository to the UI: getHomePage starts a coroutine in
 * viewModelScope that collects gerHomePageInfo and re-emits each ApiResult into a shared flow
 * exposed read-only as homePage.
 */
package com.melrezo.network.presentation.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Home
import di.Result2 as ApiResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.HomeRepository

class HomeViewModel(private val repository: HomeRepository) : ViewModel() {

    private val mutableHomePage = MutableSharedFlow<ApiResult<Home>>()
    val homePage = mutableHomePage.asSharedFlow()

    fun getHomePage() {
        viewModelScope.launch {
            repository.gerHomePageInfo().collect { mutableHomePage.emit(it) }
        }
    }
}
