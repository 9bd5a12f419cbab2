/*
 * Declares the account calls the screens use, from log-in and profile to password and
 * one-time-code handling. Each call returns a Flow of Result2 around its reply model.
 */
package repositories

import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.ForgotPasswordResponsePayload
import com.melrezo.network.models.LoginResponsePayload
import di.Result2
import java.io.File
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by UserRepositoryImpl; each call emits Loading, then one Success or Failure.
 */
interface AuthRepository {
    fun login(mobile: String, password: String, otpPhone: String): Flow<Result2<LoginResponsePayload>>
    fun getProfile(): Flow<Result2<LoginResponsePayload>>
    fun logout(): Flow<Result2<Base>>
    /**
     * Only an image File is sent; no other profile fields go with it.
     */
    fun editProfile(image: File): Flow<Result2<LoginResponsePayload>>
    fun passwordResetMobile(subscriberMobile: String, subscriberNumber: String): Flow<Result2<ForgotPasswordResponsePayload>>
    /**
     * Result2<Any> leaves the success value untyped, so callers cannot rely on its shape.
     */
    fun changePassword(oldPassword: String, newPassword: String): Flow<Result2<Any>>
    fun checkOTP(mobile: String, otp: String): Flow<Result2<Base>>
    fun sendOTP(mobile: String): Flow<Result2<Base>>
    fun checkUserIfExist(name: String): Flow<Result2<Base>>
}
