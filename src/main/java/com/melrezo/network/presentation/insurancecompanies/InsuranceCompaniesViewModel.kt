/*
 * Forwards paged insurance-company results from HcpRepository to the activity through a read-only
 * shared flow with no replay.
 */
package com.melrezo.network.presentation.insurancecompanies

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.InsuranceCompany
import repositories.HcpRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import di.Result2 as Result

class InsuranceCompaniesViewModel(private val repository: HcpRepository) : ViewModel() {

    private val companiesState = MutableSharedFlow<Result<List<InsuranceCompany>>>()
    val companies = companiesState.asSharedFlow()

    fun loadInsurenceCompanies(pageNum: String, subscriberNumber: String) {
        viewModelScope.launch {
            // Each call passes the constant "1" as the third argument and re-emits every
            // repository result; only collectors that are active at that moment receive it.
            repository.loadInsurenceCompanies(pageNum, subscriberNumber, "1").collect {
                companiesState.emit(it)
            }
        }
    }
}
