package com.melrezo.network.presentation.completeprofile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.LoginResponsePayload
import di.Result2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import repositories.CommonRepository

/**
 * Sends profile validation results from the repository to the screen as a flow of Result2 values.
 */
class CompleteProfileViewModel(private val repository: CommonRepository) : ViewModel() {
    /**
     * There is no replay, so a result emitted while nothing is collecting is not delivered later.
     */
    private val loginResultFlow = MutableSharedFlow<Result2<LoginResponsePayload>>()
    val loginResult: SharedFlow<Result2<LoginResponsePayload>> = loginResultFlow.asSharedFlow()

    fun checkValidate( countryCode: String, phoneNumber: String, birthDate: String, gender: String, fullName: String) {
        // Runs in viewModelScope, so the request outlives a configuration change and is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch {
            // Validate.php knows Mobile, Password, BirthDate, SubscriberNumber and Email: the form's
            // phone goes with its code, the subscriber number is typed in the name field.
            repository.checkValidate("+" + countryCode + phoneNumber, "", birthDate, fullName, "")
                .collect { imageResult ->
                    loginResultFlow.emit(imageResult)
                }
        }
    }
}
