/*
 * Runs a repository load for each requested page and re-emits every result it produces into a
 * shared flow that the fragment collects.
 */
package com.melrezo.network.presentation.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.Favorite
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.SubscriberRepository

class FavoritesViewModel(private val repository: SubscriberRepository) : ViewModel() {

    /**
     * Created with no replay, so a collector that subscribes later does not receive earlier
     * results.
     */
    private val _state = MutableSharedFlow<Result2<List<Favorite>>>()
    val state = _state.asSharedFlow()

    fun loadSubscriberFavorites(pageSize: String) {
        // Each call starts its own coroutine in viewModelScope, and a new call does not cancel
        // earlier ones.
        viewModelScope.launch {
            repository.loadSubscriberFavorites(pageSize).collect {
                _state.emit(it)
            }
        }
    }

}
