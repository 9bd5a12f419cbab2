/*
 * Implements CashClaimRepository as cold Flows over RemoteDataSource, running the upstream work on
 * the dispatcher from IDispatchers. Each non-paged operation emits Loading, calls the data source,
 * and then emits one Success or one Failure. Failures are converted with toMelreZoError. History
 * goes through a Paging Pager instead, whose pages come from CalviTixHistoryDataSourceFactory.
 */
package com.melrezo.network.data.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData

import com.melrezo.network.domain.model.Base
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.domain.model.CalviTixHistoryList
import com.melrezo.network.domain.repository.CalviTixHistoryDataSourceFactory
import com.melrezo.network.presentation.cash_claim.CalviTixArgs

import dispatchers.IDispatchers

import datasource.RemoteDataSource

import repositories.CashClaimRepository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import app.common.toMelreZoError

import di.Result2

import util.DataMapper

class CalviTixRepositoryImp(
    private val api: RemoteDataSource,
    private val scopeProvider: IDispatchers,
) : CashClaimRepository {
    /**
     * The dispatcher is fetched once at construction. flowOn shifts the API calls and emissions
     * onto it, while collectors still receive values in their own context.
     */
    private val scope = scopeProvider.dispatcher()

    /**
     * The flow is cold, so each collection emits Loading again and repeats the request.
     */
    override fun getCalviTixReSubmit(calviTixId: String, calviTixArgs: CalviTixArgs?): Flow<Result2<Any>> = flow {
        emit(Result2.Loading)
        val request = api.getCalviTixReSubmit(calviTixId, calviTixArgs)
        // The success branch emits the raw payload untyped, and the failure branch wraps the
        // mapped error.
        request.onSuccess { emit(Result2.Success(it)) }
            .onFailure { exception -> emit(Result2.Failure(exception.toMelreZoError())) }
    }.flowOn(scope)

    override fun submitClashClaim(args: CalviTixArgs?): Flow<Result2<Any>> = flow {
        emit(Result2.Loading)
        val request = api.submitCalviTix(args)
        request.onSuccess { emit(Result2.Success(it)) }
            .onFailure { exception -> emit(Result2.Failure(exception.toMelreZoError())) }
    }.flowOn(scope)

    override fun calviTixDeleteFiles(CalviTixId: String, SubscriberNumber: String, RemovedFiles: String): Flow<Result2<Base>> = flow {
        emit(Result2.Loading)
        val request = api.calviTixDeleteFiles(CalviTixId, SubscriberNumber, RemovedFiles)
        // The response is turned into the domain Base by a fresh DataMapper on each call.
        request.onSuccess { emit(Result2.Success(DataMapper().toBase(it))) }
            .onFailure { exception -> emit(Result2.Failure(exception.toMelreZoError())) }
    }.flowOn(scope)

    /**
     * Paging starts at key 1 with one-item pages. The factory lambda builds a new source whenever
     * Paging refreshes or invalidates.
     */
    override fun getCalviTixHistory(): Flow<PagingData<CalviTixHistoryList>> = Pager(
        config = PagingConfig(pageSize = 1),
        initialKey = 1,
        pagingSourceFactory = { CalviTixHistoryDataSourceFactory(api) }
    )
        .flow
        .flowOn(scope)

    override fun getCalviTixDetails(CalviTixId: String): Flow<Result2<CalviTixDetails>> = flow {
        emit(Result2.Loading)
        val request = api.getCalviTixDetails(CalviTixId)
        // Success unwraps the envelope's data, and a null payload makes !! throw out of the flow
        // rather than emitting Failure.
        request.onSuccess { emit(Result2.Success(it.data!!)) }
            .onFailure { exception -> emit(Result2.Failure(exception.toMelreZoError())) }
    }.flowOn(scope)

    override fun getCalviTixData(): Flow<Result2<CalviTixData>> = flow {
        emit(Result2.Loading)
        val request = api.getCalviTixData()
        request.onSuccess { emit(Result2.Success(it.data!!)) }
            .onFailure { exception -> emit(Result2.Failure(exception.toMelreZoError())) }
    }.flowOn(scope)
}
