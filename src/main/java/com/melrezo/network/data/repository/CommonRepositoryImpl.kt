/*
 * Wraps each remote call of RemoteDataSource in a cold Flow that reports to the collector with a
 * Loading value and then one Success or Failure value. Every method takes the same path: emit
 * Loading, await the data source, then on success unwrap the response's data field (or map the
 * whole response into a Base), and on failure convert the throwable with
 * CommonUtils.toMelreZoError. Nothing runs until a flow is collected, and each new collection
 * repeats the request. The terms and privacy flows run upstream on the dispatcher from the
 * injected IDispatchers, while all the others run on Dispatchers.IO.
 */
package com.melrezo.network.data.repository

import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.ChangeLanguageResponsePayload
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.NotificationPayloadJSONModel
import com.melrezo.network.models.NotificationsResponsePayload
import com.melrezo.network.models.PrivacyPolicy
import com.melrezo.network.models.TermsConditions
import app.common.CommonUtils2 as CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.DataMapper
import dispatchers.IDispatchers
import datasource.RemoteDataSource
import repositories.CommonRepository
import di.Result2 as Resource

/**
 * Holds no mutable state; besides the two constructor arguments, its only field is the dispatcher
 * read once at construction.
 */
class CommonRepositoryImpl(
    private val apiService: RemoteDataSource,
    private val localStore: IDispatchers
) : CommonRepository {

    /**
     * Read once here, so every flow this instance builds from termsConditions or privacyPolicy
     * uses this same dispatcher.
     */
    private val scope = localStore.dispatcher()

    override fun termsConditions(): Flow<Resource<TermsConditions>> = flow {
        // Loading is emitted first so the collector can show progress before the suspending call
        // returns.
        emit(Resource.Loading)
        val response = apiService.termsConditions()
        // Only one of the two branches runs for a given response, so each collection emits one
        // outcome after Loading and then completes.
        response.onSuccess {
            emit(Resource.Success(it.data!!))
        }.onFailure {
            emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
        }
    }.flowOn(scope)

    override fun privacyPolicy(): Flow<Resource<PrivacyPolicy>> = flow {
        emit(Resource.Loading)
        val response = apiService.privacyPolicy()
        response.onSuccess {
            emit(Resource.Success(it.data!!))
        }.onFailure {
            emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
        }
    }.flowOn(scope)

    override fun changeLanguage(): Flow<Resource<ChangeLanguageResponsePayload>> = flow {
        emit(Resource.Loading)
        val jsonResponse = apiService.changeLanguage()
        jsonResponse.onSuccess {
            emit(Resource.Success(it.data!!))
        }.onFailure {
            emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
        }
    }.flowOn(Dispatchers.IO)

    override fun changeNotifications(notificationStatus: String): Flow<Resource<LoginResponsePayload>> =
        flow {
            emit(Resource.Loading)
            val jsonResponse = apiService.changeNotifications(notificationStatus)
            jsonResponse.onSuccess {
                emit(Resource.Success(it.data!!))
            }.onFailure {
                emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
            }
        }.flowOn(Dispatchers.IO)

    override fun loadNotifications(pageSize: String): Flow<Resource<NotificationsResponsePayload>> =
        flow {
            emit(Resource.Loading)
            // pageSize is passed through as a String unchanged; the repository does not parse or
            // bound it.
            val jsonResponse = apiService.loadNotifications(pageSize)
            jsonResponse.onSuccess {
                emit(Resource.Success(it.data!!))
            }.onFailure {
                emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
            }
        }.flowOn(Dispatchers.IO)

    override fun notificationsMarkRead(notificationId: String): Flow<Resource<NotificationPayloadJSONModel>> =
        flow {
            emit(Resource.Loading)
            val jsonResponse = apiService.notificationsMarkRead(notificationId)
            jsonResponse.onSuccess {
                emit(Resource.Success(it.data!!))
            }.onFailure {
                emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
            }
        }.flowOn(Dispatchers.IO)

    override fun notificationsMarkSeen(
        notificationId: String,
        mode: String
    ): Flow<Resource<Base>> =
        flow {
            emit(Resource.Loading)
            val jsonResponse = apiService.notificationsMarkSeen(notificationId, mode)
            jsonResponse.onSuccess {
                // Maps the full response object through a new DataMapper instead of reading its
                // data field, so the Base is built from the response itself.
                emit(Resource.Success(DataMapper().toBase(it)))
            }.onFailure {
                emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
            }
        }.flowOn(Dispatchers.IO)

    override fun checkValidate(
        mobile: String,
        password: String,
        birthDate: String,
        subscriberNumber: String,
        email: String
    ): Flow<Resource<LoginResponsePayload>> =
        flow {
            emit(Resource.Loading)
            // The five arguments go to the data source in declaration order; the repository does
            // not check or trim any of them.
            val jsonResponse =
                apiService.checkValidate(mobile, password, birthDate, subscriberNumber, email)
            jsonResponse.onSuccess {
                emit(Resource.Success(it.data!!))
            }.onFailure {
                emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
            }
        }.flowOn(Dispatchers.IO)

    override fun addRateReview(
        SeqId: String,
        IsElectronic: String,
        SubscriberName: String,
        InsurerId: String,
        HCPId: String,
        BRNId: String,
        HCPName: String,
        Rate: String,
        Review: String
    ): Flow<Resource<Base>> =
        flow {
            emit(Resource.Loading)
            // Arguments are passed by position, so their order here must match the parameter order
            // of the data source's addRateReview.
            val jsonResponse = apiService.addRateReview(
                SeqId,
                IsElectronic,
                SubscriberName,
                InsurerId,
                HCPId,
                BRNId,
                HCPName,
                Rate,
                Review
            )
            jsonResponse.onSuccess {
                // Like notificationsMarkSeen, success yields a Base mapped from the whole response
                // rather than a payload taken from data.
                emit(Resource.Success(DataMapper().toBase(it)))
            }.onFailure {
                emit(Resource.Failure(CommonUtils.toMelreZoError(it)))
            }
        }.flowOn(Dispatchers.IO)

}
