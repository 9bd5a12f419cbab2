/*
 * Wraps three remote calls in cold flows for the home repository: each emits Loading, then either
 * Success carrying the response payload or Failure carrying the error converted by
 * toNatHealthError. All three run their work on the one dispatcher taken from IDispatchers at
 * construction. Nothing is fetched until a flow is collected, and every new collection calls the
 * remote source again.
 */
package com.melrezo.network.data.repository

import datasource.RemoteDataSource
import com.melrezo.network.domain.model.Base
import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.PromoVideo
import app.common.toMelreZoError as toNatHealthError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import util.DataMapper
import dispatchers.IDispatchers
import repositories.HomeRepository
import di.Result2 as Resource

class SharedRepositoryImpl(private val api: RemoteDataSource, private val scopeProvider: IDispatchers) :
    HomeRepository {

    /**
     * The dispatcher is resolved once and shared by all flows; flowOn moves the emitting block,
     * including the api call, onto it while collectors keep their own context.
     */
    private val scope: CoroutineDispatcher = scopeProvider.dispatcher()

    override fun gerHomePageInfo(): Flow<Resource<Home>> = flow {
        // Loading is emitted before the request starts, so a collector always sees it first.
        emit(Resource.Loading)
        api.mainPage()
            .onSuccess { emit(Resource.Success(it.data!!)) }
            .onFailure { emit(Resource.Failure(it.toNatHealthError())) }
    }.flowOn(scope)

    override fun promoVideos(pageNum: String): Flow<Resource<List<PromoVideo>>> = flow {
        emit(Resource.Loading)
        api.promoVideos(pageNum)
            .onSuccess { emit(Resource.Success(it.data!!)) }
            .onFailure { emit(Resource.Failure(it.toNatHealthError())) }
    }.flowOn(scope)

    override fun sendFeedback(feedbackContent: String): Flow<Resource<Base>> = flow {
        emit(Resource.Loading)
        api.sendFeedback(feedbackContent)
            .onSuccess { emit(Resource.Success(DataMapper().toBase(it))) }
            .onFailure { emit(Resource.Failure(it.toNatHealthError())) }
    }.flowOn(scope)

}
