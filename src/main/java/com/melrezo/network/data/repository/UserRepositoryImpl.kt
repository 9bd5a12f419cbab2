/*
 * Adapts the remote data source to the auth repository contract by wrapping each call in a cold
 * Flow of Resource states. Every method emits Loading, calls one api method, and folds its outcome
 * into a single Success or Failure, with failures converted by toAppError. Profile-shaped payloads
 * are stamped with the envelope's status fields; other results pass through the mapper's toBase or
 * unchanged. Login, OTP and mobile password reset run on the injected dispatcher, and the rest run
 * on Dispatchers.IO. Nothing runs until a collector subscribes, and each new collection repeats
 * the network call.
 */
package com.melrezo.network.data.repository

import datasource.RemoteDataSource
import repositories.AuthRepository
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.ForgotPasswordResponsePayload
import com.melrezo.network.models.LoginResponsePayload
import app.common.toMelreZoError as toAppError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.DataMapper
import dispatchers.IDispatchers
import di.Result2 as Resource

class UserRepositoryImpl(
    private val api: RemoteDataSource,
    private val scopeProvider: IDispatchers,
    private val mapper: DataMapper
) : AuthRepository {
    // Context used by the login, OTP and password reset flows
    private val scope = scopeProvider.dispatcher()

    /**
     * Emits Loading, then one terminal Success or Failure, so a collector sees exactly two values.
     */
    override fun login(
        mobile: String,
        password: String,
        otpPhone: String
    ): Flow<Resource<LoginResponsePayload>> = flow {
        emit(Resource.Loading)
        // On success the envelope's data is cast to LoginResponsePayload and mutated in place, so
        // the emitted object carries isSuccess, responseCode and responseMessage; a null message
        // becomes an empty string.
        api.login(mobile = mobile, password = password, otp = otpPhone).fold(
            onSuccess = {
                val item = it.data!! as LoginResponsePayload
                item.success = it.isSuccess
                item.responseCode = it.responseCode
                item.responseMessage = it.responseMessage ?: ""
                emit(Resource.Success(item))
            },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(scope)

    /**
     * Same unwrap-and-stamp shape as login, but on Dispatchers.IO instead of the injected
     * dispatcher.
     */
    override fun getProfile(): Flow<Resource<LoginResponsePayload>> = flow {
        emit(Resource.Loading)
        api.getProfile().fold(
            onSuccess = { result ->
                val data = result.data!! as LoginResponsePayload
                data.responseMessage = result.responseMessage ?: ""
                data.responseCode = result.responseCode
                data.success = result.isSuccess
                emit(Resource.Success(data))
            },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The mapper reduces the whole envelope to a Base.
     */
    override fun logout(): Flow<Resource<Base>> = flow {
        emit(Resource.Loading)
        api.logout().fold(
            onSuccess = { emit(Resource.Success(mapper.toBase(it))) },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Uploads the image through the api and returns the updated payload, stamped like login.
     */
    override fun editProfile(image: File): Flow<Resource<LoginResponsePayload>> = flow {
        emit(Resource.Loading)
        api.editProfile(image).fold(
            onSuccess = {
                val item = it.data!! as LoginResponsePayload
                item.responseMessage = it.responseMessage ?: ""
                item.responseCode = it.responseCode
                item.success = it.isSuccess
                emit(Resource.Success(item))
            },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * The api's success value is emitted unchanged, without mapping.
     */
    override fun passwordResetMobile(
        subscriberMobile: String,
        subscriberNumber: String
    ): Flow<Resource<ForgotPasswordResponsePayload>> = flow {
        emit(Resource.Loading)
        api.passwordResetMobile(
            subscriberMobile = subscriberMobile,
            subscriberNumber = subscriberNumber
        ).fold(
            onSuccess = { emit(Resource.Success(it)) },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(scope)

    /**
     * The success value is emitted as it comes, typed only as Any.
     */
    override fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Flow<Resource<Any>> = flow {
        emit(Resource.Loading)
        api.changePassword(
            oldPassword = oldPassword,
            newPassword = newPassword
        ).fold(
            onSuccess = { emit(Resource.Success(it)) },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(Dispatchers.IO)

    /**
     * Both OTP calls reduce the response to a Base through the mapper.
     */
    override fun checkOTP(mobile: String, otp: String): Flow<Resource<Base>> = flow {
        emit(Resource.Loading)
        api.checkOTP(
            mobile = mobile,
            otp = otp
        ).fold(
            onSuccess = { emit(Resource.Success(mapper.toBase(it))) },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(scope)

    override fun sendOTP(mobile: String): Flow<Resource<Base>> = flow {
        emit(Resource.Loading)
        api.sendOTP(
            mobile = mobile
        ).fold(
            onSuccess = { emit(Resource.Success(mapper.toBase(it))) },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(scope)

    /**
     * The name argument is sent to checkSubscriber as its mobile parameter.
     */
    override fun checkUserIfExist(name: String): Flow<Resource<Base>> = flow {
        emit(Resource.Loading)
        api.checkSubscriber(
            mobile = name,
        ).fold(
            onSuccess = { emit(Resource.Success(mapper.toBase(it))) },
            onFailure = { emit(Resource.Failure(it.toAppError())) }
        )
    }.flowOn(Dispatchers.IO)
}
