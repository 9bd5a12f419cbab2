/*
 * Wraps each remote search call in a cold Flow that reports its progress to the collector as
 * ApiResult values. Every method follows the same sequence: emit Loading, call the matching
 * RemoteDataSource method with its arguments passed through unchanged, then emit Success carrying
 * the response's data or Failure carrying the converted throwable. The request work runs on one
 * dispatcher, taken from IDispatchers at construction and shared by all methods. Nothing is
 * requested until a collector subscribes, and each new collection repeats the request.
 */
package com.melrezo.network.data.repository

import datasource.RemoteDataSource
import com.melrezo.network.models.AdvancedSearchDataResponsePayload
import com.melrezo.network.models.AdvancedSearchResponsePayload
import com.melrezo.network.models.Area
import com.melrezo.network.models.FilterResponsePayload
import com.melrezo.network.models.SearchResponsePayload
import com.melrezo.network.models.SpecialitiesViaTypeResponsePayload
import dispatchers.IDispatchers
import repositories.SearchRepository
import app.common.toMelreZoError as toNatHealthError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import di.Result2 as ApiResult

/**
 * Implements SearchRepository purely by delegation and holds no cache, so results are never reused
 * between calls or collections.
 */
class SearchRepositoryImpl(
    private val api: RemoteDataSource,
    private val provider: IDispatchers
) : SearchRepository {
    /**
     * Resolved once when the repository is built, so every flow from this instance uses this same
     * dispatcher.
     */
    private val dispatcher = provider.dispatcher()
    /**
     * flowOn moves only the upstream flow block onto the dispatcher; the collector keeps its own
     * context, and emitted values are handed across to it.
     */
    override fun filter(
        pageNum: String,
        insurerId: String,
        filterType: String,
        city: String,
        type: String,
        speciality: String,
        showActiveOn: String,
        subccriberLati: String,
        subscriberLongi: String
    ): Flow<ApiResult<FilterResponsePayload>> {
        // Building the flow does no work; the Loading, request and result steps run in that order
        // each time it is collected.
        return flow {
            // Loading is emitted before the request starts, so a collector can show progress
            // before the outcome value arrives.
            emit(ApiResult.Loading)
            // Every parameter is a String, so a swapped pair here would still compile; the order
            // must match the data source's parameter order.
            api.filter(
                pageNum,
                insurerId,
                filterType,
                city,
                type,
                speciality,
                showActiveOn,
                subccriberLati,
                subscriberLongi
            ).onSuccess { response ->
                emit(ApiResult.Success(response.data!!))
            }.onFailure { throwable ->
                emit(ApiResult.Failure(throwable.toNatHealthError()))
            }
        }.flowOn(dispatcher)
    }

    override fun getLocalSearch(
        pageNum: String,
        insurerId: String,
        searchTerm: String,
        city: String,
        type: String,
        speciality: String
    ): Flow<ApiResult<SearchResponsePayload>> {
        return flow {
            emit(ApiResult.Loading)
            // Same pattern as filter, with a smaller set of filters: page, insurer, term, city,
            // type and speciality.
            api.getLocalSearch(pageNum, insurerId, searchTerm, city, type, speciality)
                .onSuccess { response ->
                    emit(ApiResult.Success(response.data!!))
                }.onFailure { throwable ->
                    emit(ApiResult.Failure(throwable.toNatHealthError()))
                }
        }.flowOn(dispatcher)
    }

    override fun getSpecialitiesViaType(city: String): Flow<ApiResult<SpecialitiesViaTypeResponsePayload>> {
        return flow {
            emit(ApiResult.Loading)
            api.getSpecialitiesViaType(
                city
            ).onSuccess { response ->
                emit(ApiResult.Success(response.data!!))
            }.onFailure { throwable ->
                emit(ApiResult.Failure(throwable.toNatHealthError()))
            }
        }.flowOn(dispatcher)
    }

    /**
     * Takes nine String filters, including hCPGender and area, all forwarded positionally to the
     * data source.
     */
    override fun getAdvancedSearch(
        pageNum: String,
        city: String,
        type: String,
        speciality: String,
        insurerId: String,
        showActiveOn: String,
        searchTerm: String,
        hCPGender: String,
        area: String
    ): Flow<ApiResult<AdvancedSearchResponsePayload>> {
        return flow {
            emit(ApiResult.Loading)
            api.getAdvancedSearch(
                pageNum,
                city,
                type,
                speciality,
                insurerId,
                showActiveOn,
                searchTerm,
                hCPGender,
                area
            ).onSuccess { response ->
                emit(ApiResult.Success(response.data!!))
            }.onFailure { throwable ->
                emit(ApiResult.Failure(throwable.toNatHealthError()))
            }
        }.flowOn(dispatcher)
    }

    override fun getGlobalSearch(
        pageNum: String,
        insurerId: String,
        searchTerm: String
    ): Flow<ApiResult<SearchResponsePayload>> {
        return flow {
            emit(ApiResult.Loading)
            // Unlike getLocalSearch, the global search sends no city, type or speciality, but both
            // produce the same SearchResponsePayload type.
            api.getGlobalSearch(pageNum, insurerId, searchTerm)
                .onSuccess { response ->
                    emit(ApiResult.Success(response.data!!))
                }.onFailure { throwable ->
                    emit(ApiResult.Failure(throwable.toNatHealthError()))
                }
        }.flowOn(dispatcher)
    }

    /**
     * Takes no arguments, so every collection sends an identical request.
     */
    override fun getAdvancedSearchData(): Flow<ApiResult<AdvancedSearchDataResponsePayload>> {
        return flow {
            emit(ApiResult.Loading)
            api.getAdvancedSearchData()
                .onSuccess { response ->
                    emit(ApiResult.Success(response.data!!))
                }.onFailure { throwable ->
                    emit(ApiResult.Failure(throwable.toNatHealthError()))
                }
        }.flowOn(dispatcher)
    }

    /**
     * Here the Success value is the data itself, a List of Area, rather than a payload wrapper
     * object.
     */
    override fun getAreaViaCity(city: String): Flow<ApiResult<List<Area>>> {
        return flow {
            emit(ApiResult.Loading)
            api.getAreaViaCity(city)
                .onSuccess { response ->
                    emit(ApiResult.Success(response.data!!))
                }.onFailure { throwable ->
                    emit(ApiResult.Failure(throwable.toNatHealthError()))
                }
        }.flowOn(dispatcher)
    }


}
