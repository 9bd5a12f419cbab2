/*
 * Holds login results for a screen to observe. login collects the repository's flow and writes
 * each emitted Result2 into loginResult in order.
 */
package com.melrezo.network.presentation.loginflow.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.models.LoginResponsePayload
import kotlinx.coroutines.launch
import repositories.AuthRepository
import di.Result2

class LoginViewModel(private val userRepository: AuthRepository) : ViewModel() {
    var loginResult = MutableLiveData<Result2<LoginResponsePayload>>()

    fun login(
        mobile: String,
        password: String,
        api_name: String
    ) {
        // The collection is cancelled when the view model is cleared. Each call starts a separate
        // collection, and all of them write to the same LiveData.
        viewModelScope.launch {
            userRepository.login(mobile, password, api_name).collect {
                loginResult.value = it
            }
        }
    }


}
