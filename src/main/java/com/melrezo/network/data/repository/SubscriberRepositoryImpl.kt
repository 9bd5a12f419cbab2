/*
 * Wraps each remote subscriber call from the data source in a cold Flow that reports progress and
 * outcome to its collector. Every method follows the same sequence: emit Result2.Loading, invoke
 * the matching RemoteDataSource call, then emit either Result2.Failure with the error converted by
 * toNatHealthError or Result2.Success. Action calls pass their response through DataMapper.toBase,
 * while data queries unwrap the response's data field directly. Each flow's body runs on
 * Dispatchers.IO.
 */
package com.melrezo.network.data.repository

import datasource.RemoteDataSource
import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.Favorite
import com.melrezo.network.models.MilaRoResponsePayload
import com.melrezo.network.models.Policy
import com.melrezo.network.models.VisitDetailsX
import com.melrezo.network.models.VisitsResponsePayload
import app.common.toMelreZoError as toNatHealthError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.DataMapper
import kotlinx.coroutines.Dispatchers
import repositories.SubscriberRepository
import di.Result2

/**
 * Holds no state of its own; apiService performs the requests and responseMapper is used only by
 * the methods that return Base.
 */
class SubscriberRepositoryImpl(
    private val apiService: RemoteDataSource,
    private val responseMapper: DataMapper
) : SubscriberRepository {
    override fun sendInfoChangeRequest(
        subscriberNumber: String,
        changeContent: String
    ): Flow<Result2<Base>> = flow {
        // Loading goes out before the request, so a collector sees it even when the call then
        // fails.
        emit(Result2.Loading)

        // Because the call sits inside the flow builder, nothing is sent when this method is
        // invoked; each collection of the flow sends the request again.
        val result = apiService.sendInfoChangeRequest(subscriberNumber, changeContent)

        // onFailure hands back the same result, which lets onSuccess be chained; only the branch
        // matching the outcome emits, so the collector gets Loading followed by one terminal
        // value.
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            // Action responses are reduced to the Base model by the mapper rather than passed
            // through.
            emit(Result2.Success(responseMapper.toBase(it)))
        }
    }.flowOn(Dispatchers.IO)

    override fun getPolicyList(subscriberNumber: String): Flow<Result2<List<Policy>>> = flow {
        emit(Result2.Loading)
        val result = apiService.getPolicyList(subscriberNumber)
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            // A successful response must carry non-null data; if data is null the !! throws
            // NullPointerException, which reaches the collector as an exception instead of
            // arriving as a Failure.
            emit(Result2.Success(it.data!!))
        }
    }.flowOn(Dispatchers.IO)

    override fun getMilaRo(): Flow<Result2<MilaRoResponsePayload>> = flow {
        emit(Result2.Loading)
        val result = apiService.getMilaRo()
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            emit(Result2.Success(it.data!!))
        }
    }.flowOn(Dispatchers.IO)

    override fun addInviteRequest(
        subscriberNumber: String,
        subscriberName: String,
        requestedPhone: String,
        requestedNId: String
    ): Flow<Result2<Base>> = flow {
        emit(Result2.Loading)
        val result = apiService.addInviteRequest(
            subscriberNumber,
            subscriberName,
            requestedPhone,
            requestedNId
        )
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            emit(Result2.Success(responseMapper.toBase(it)))
        }
    }.flowOn(Dispatchers.IO)

    override fun getVisitDetails(
        seqId: String,
        subscriberNumber: String,
        isElectronic: String
    ): Flow<Result2<VisitDetailsX>> = flow {
        emit(Result2.Loading)
        val result = apiService.getVisitDetails(seqId, subscriberNumber, isElectronic)
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            // Same unwrap as getPolicyList: the visit details come straight from data, so the same
            // non-null requirement applies.
            emit(Result2.Success(it.data!!))
        }
    }.flowOn(Dispatchers.IO)

    override fun addFavorite(
        subscriberName: String,
        HCPId: String,
        BRNId: String
    ): Flow<Result2<Base>> = flow {
        emit(Result2.Loading)
        val result = apiService.addFavorite(subscriberName, HCPId, BRNId)
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            emit(Result2.Success(responseMapper.toBase(it)))
        }
    }.flowOn(Dispatchers.IO)

    override fun getVisits(
        pageSize: String,
        subscriberNumber: String,
        policyId: String,
        visitType: String
    ): Flow<Result2<VisitsResponsePayload>> = flow {
        emit(Result2.Loading)
        val result = apiService.getVisits(pageSize, subscriberNumber, policyId, visitType)
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            emit(Result2.Success(it.data!!))
        }
    }.flowOn(Dispatchers.IO)

    override fun deleteFavorite(
        subscriberName: String,
        HCPId: String,
        BRNId: String
    ): Flow<Result2<Base>> = flow {
        emit(Result2.Loading)
        // Mirrors addFavorite with the same three identifiers, and its confirmation is likewise
        // mapped to Base.
        val result = apiService.deleteFavorite(subscriberName, HCPId, BRNId)
        result.onFailure { generalError ->
            emit(Result2.Failure(generalError.toNatHealthError()))
        }.onSuccess {
            emit(Result2.Success(responseMapper.toBase(it)))
        }
    }.flowOn(Dispatchers.IO)

    override fun loadSubscriberFavorites(pageSize: String): Flow<Result2<List<Favorite>>> =
        flow {
            emit(Result2.Loading)
            val result = apiService.loadSubscriberFavorites(pageSize)
            result.onFailure { generalError ->
                emit(Result2.Failure(generalError.toNatHealthError()))
            }.onSuccess {
                // The favorites list is taken from data as is; pageSize is only forwarded to the
                // data source, so any paging is decided there.
                emit(Result2.Success(it.data!!))
            }
        }.flowOn(Dispatchers.IO)
}
