/*
 * Relays repository results into three shared flows that the screen collects, and turns the Next
 * click into a one-shot event. Each request runs in viewModelScope, so it stops when the ViewModel
 * is cleared.
 */
package com.melrezo.network.presentation.cash_claim.step1

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.domain.model.UploadedFiles
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import repositories.CashClaimRepository
import di.Result2 as Resource

class CalviTixFirstStepViewModel(
    private val newCalviTixRepository: CashClaimRepository,
): ViewModel() {

    /**
     * These flows have no replay and no buffer, so a result emitted while nothing collects is
     * dropped. The screen must collect before requesting data.
     */
    private val calviTixDataState = MutableSharedFlow<Resource<CalviTixData>>()
    val calviTixDataFlow: SharedFlow<Resource<CalviTixData>> = calviTixDataState.asSharedFlow()

    private val calviTixDetailsState = MutableSharedFlow<Resource<CalviTixDetails>>()
    val calviTixDetailsFlow: SharedFlow<Resource<CalviTixDetails>> = calviTixDetailsState.asSharedFlow()

    private val baseState = MutableSharedFlow<Resource<Base>>()
    val baseFlow: SharedFlow<Resource<Base>> = baseState.asSharedFlow()

    /**
     * The buffered channel holds events until the screen collects them. receiveAsFlow gives each
     * event to only one collector.
     */
    private val eventChannel = Channel<ViewModelEvent>(Channel.BUFFERED)
    val events: Flow<ViewModelEvent> = eventChannel.receiveAsFlow()

    sealed class ViewModelEvent {
        object NextWithFiles : ViewModelEvent()
        object NextWithoutFiles : ViewModelEvent()
    }

    // Tells the screen whether any files were attached before moving on
    fun onNextButtonClicked(files: ArrayList<UploadedFiles>) {
        viewModelScope.launch {
            if (files.isEmpty())
                eventChannel.send(ViewModelEvent.NextWithoutFiles)
            else
                eventChannel.send(ViewModelEvent.NextWithFiles)
        }
    }

    fun getCalviTixData() {
        viewModelScope.launch {
            // collectLatest cancels a pending emit if the repository sends a newer value first.
            // Calling this again starts a second collection running alongside the first.
            newCalviTixRepository.getCalviTixData().collectLatest {
                calviTixDataState.emit(it)
            }
        }
    }

    fun getCalviTixDetails(claimId: String) {
        viewModelScope.launch {
            newCalviTixRepository.getCalviTixDetails(claimId).collectLatest {
                calviTixDetailsState.emit(it)
            }
        }
    }

    fun deleteFile(claimId: String, fileId: String, fileName: String) {
        viewModelScope.launch {
            // The result carries no claim or file id, so a screen that deletes several files at
            // once cannot tell which delete each result belongs to.
            newCalviTixRepository.calviTixDeleteFiles(claimId, fileId, fileName).collectLatest {
                baseState.emit(it)
            }
        }
    }

}
