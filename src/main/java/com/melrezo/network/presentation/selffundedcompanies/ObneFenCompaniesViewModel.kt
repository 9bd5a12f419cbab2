/*
 * Requests a page of companies from HcpRepository and re-emits every result of the repository flow
 * on a shared flow that the companies screen collects.
 */
package com.melrezo.network.presentation.selffundedcompanies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.ObneFen
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import repositories.HcpRepository

class ObneFenCompaniesViewModel(private val repository: HcpRepository) : ViewModel() {

    private val mutableObneFen = MutableSharedFlow<Result2<List<ObneFen>>>()
    val obneFen: SharedFlow<Result2<List<ObneFen>>> = mutableObneFen.asSharedFlow()

    /**
     * companyType defaults to "2". Each call starts its own coroutine, so overlapping calls all
     * emit into the same flow and their results can arrive interleaved.
     */
    fun loadObneFen(
        pageNum: String,
        subscriberNumber: String,
        companyType: String = "2"
    ) {
        viewModelScope.launch {

            repository.loadObneFen(
                pageNum,
                subscriberNumber,
                companyType
            ).collect {

                mutableObneFen.emit(it)

            }
        }
    }

}
