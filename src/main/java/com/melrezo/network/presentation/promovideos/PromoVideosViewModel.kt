/*
 * Loads promo videos for a language through HomeRepository and rebroadcasts every result the
 * repository flow produces on a read-only shared flow for the screen to collect.
 */
package com.melrezo.network.presentation.promovideos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.PromoVideo
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import repositories.HomeRepository

class PromoVideosViewModel(
    private val repository: HomeRepository
) : ViewModel() {

    /**
     * There is no replay, so a result emitted while nothing collects is not kept; observers should
     * subscribe before calling promoVideos.
     */
    private val mutablePromoVideos = MutableSharedFlow<Result2<List<PromoVideo>>>()
    val promoVideosFlow: SharedFlow<Result2<List<PromoVideo>>> = mutablePromoVideos.asSharedFlow()


    fun promoVideos(lang:String){
        viewModelScope.launch {
            repository.promoVideos(lang).collect{
                mutablePromoVideos.emit(it)
            }
        }
    }

}
