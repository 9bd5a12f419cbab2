/*
 * Wraps three repository calls: sending an OTP, checking an OTP, and checking whether a subscriber
 * exists. Each call collects its flow in viewModelScope and writes every emission to its own
 * LiveData. VerifyingAccountActivity observes sendOtpResult and verifyOtpResult.
 */
package com.melrezo.network.presentation.loginflow.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrezo.network.domain.model.Base
import kotlinx.coroutines.launch
import repositories.AuthRepository
import di.Result2

class MobileVerificationViewModel(private val userRepository: AuthRepository) : ViewModel() {
    var sendOtpResult = MutableLiveData<Result2<Base>>()
    var verifyOtpResult = MutableLiveData<Result2<Base>>()

    var subscriberCheckResult = MutableLiveData<Result2<Base>>()

    fun sendOTP(phone: String) {
        viewModelScope.launch {
            userRepository.sendOTP(phone).collect {
                // Setting value needs the main thread. viewModelScope runs on the main dispatcher,
                // so collect delivers each emission there.
                sendOtpResult.value = it
            }
        }
    }

    fun verifyOtp(phone: String, otp: String) {
        viewModelScope.launch {
            userRepository.checkOTP(phone, otp).collect {
                verifyOtpResult.value = it
            }
        }
    }

    fun hitSubscriberCheckAPI(phoneNumber: String) {
        viewModelScope.launch {
            // Results land in subscriberCheckResult, which is separate from the OTP results, so
            // its observers never see send or verify emissions.
            userRepository.checkUserIfExist(phoneNumber).collect {
                subscriberCheckResult.value = it
            }
        }
    }


}
