package com.melrezo.network.data.repository

import api.ApiService
import com.melrezo.network.domain.model.Base
import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.PromoVideo
import errors.toNatHealthError
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mapper.BaseMapper
import provider.ScopeProvider
import repository.HomeRepository
import resource.Resource

class SharedRepositoryImpl(private val api: ApiService, private val scopeProvider: ScopeProvider) :
    HomeRepository {

    /**
     * flowOn moves each flow body below onto this dispatcher; collectors still receive values in
     * their own context.
     */
    private val scope: CoroutineDispatcher = scopeProvider.dispatcher()

    /**
     * Emits Loading, then one Success carrying the response data or one Failure built from the
     * error.
     */
    override fun gerHomePageInfo(): Flow<Resource<Home>> = flow {
        emit(Resource.Loading)
        api.getHomePageInfo()
            .onSuccess { emit(Resource.Success(it.data!!)) }
            .onFailure { emit(it.toNatHealthError().let(Resource::Failure)) }
    }.flowOn(scope)

    override fun promoVideos(pageNum: String): Flow<Resource<List<PromoVideo>>> = flow {
        emit(Resource.Loading)
        api.getPromoVideos(pageNum)
            .onSuccess { emit(Resource.Success(it.data!!)) }
            .onFailure { emit(it.toNatHealthError().let(Resource::Failure)) }
    }.flowOn(scope)

    /**
     * Unlike the other calls, the whole reply is mapped through BaseMapper instead of unwrapping
     * its data.
     */
    override fun sendFeedback(feedbackContent: String): Flow<Resource<Base>> = flow {
        emit(Resource.Loading)
        api.sendFeedback(feedbackContent)
            .onSuccess { emit(Resource.Success(BaseMapper().map(it))) }
            .onFailure { emit(it.toNatHealthError().let(Resource::Failure)) }
    }.flowOn(scope)

}
