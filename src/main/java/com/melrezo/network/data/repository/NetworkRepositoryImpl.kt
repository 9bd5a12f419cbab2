/*
 * Adapts a remote data source's calls into cold flows of a loading, success or failure wrapper for
 * the HCP repository interface. Each override builds a flow that emits a loading marker and awaits
 * one data source call. It then unwraps the result: the response's data becomes a success value,
 * and any throwable is mapped through toNatHealthError into a failure. Every flow runs its body on
 * the dispatcher taken from the injected provider. Nothing is cached, so each collection repeats
 * the request.
 */
package com.melrezo.network.data.repository

import datasource.RemoteDataSource
import com.melrezo.network.models.CityHCPsCategoryCount
import com.melrezo.network.models.HCPs
import com.melrezo.network.models.InsuranceCompany
import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import com.melrezo.network.models.LoadMedicalNetworkInfoResponsePayload
import com.melrezo.network.models.ProviderDetails
import com.melrezo.network.models.ObneFen
import dispatchers.IDispatchers
import app.common.toMelreZoError as toNatHealthError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import repositories.HcpRepository
import di.Result2 as Result

/**
 * Every call first emits [Result.Loading], then either [Result.Success] with the
 * response data or [Result.Failure] with the mapped error.
 */
internal class NetworkRepositoryImpl(
    private val apiService: RemoteDataSource,
    private val scopeProvider: IDispatchers
) : HcpRepository {

    /**
     * Read once at construction and shared by every flow below; flowOn moves only the upstream
     * flow bodies onto it, while collectors keep their own context.
     */
    private val scope = scopeProvider.dispatcher()

    override fun loadHCPsViaSpeciality(
        insurerId: String,
        city: String,
        type: String,
        pageNum: String,
        speciality: String
    ): Flow<Result<List<HCPs>>> = flow {
        // Emitted before the request starts, so a collector can show progress while the call is
        // pending; collecting the same flow again restarts the sequence from Loading.
        emit(Result.Loading)
        // The data source hands back a kotlin Result, so request errors arrive as a failed value
        // instead of being thrown; onSuccess and onFailure are inline, which lets the suspending
        // emit run inside their lambdas.
        apiService.loadHCPsViaSpeciality(
            insurerId = insurerId,
            city = city,
            type = type,
            pageNum = pageNum,
            speciality = speciality
        ).onSuccess {
            // The !! expects a successful response to carry data; a null data field throws
            // NullPointerException here, ending the flow with that exception instead of emitting
            // Failure.
            emit(Result.Success(it.data!!))
        }.onFailure {
            // onSuccess returns the same Result it was given, so this chained handler still sees
            // the original outcome and runs only when the call failed.
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    override fun loadObneFen(
        pageNum: String,
        subscriberNumber: String,
        typeId: String
    ): Flow<Result<List<ObneFen>>> = flow {
        emit(Result.Loading)
        apiService.loadObneFen(
            pageNum = pageNum,
            subscriberNumber = subscriberNumber,
            typeId = typeId
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    override fun loadHCPsViaType(
        insurerId: String,
        city: String,
        type: String,
        pageNum: String
    ): Flow<Result<List<HCPs>>> = flow {
        emit(Result.Loading)
        apiService.loadHCPsViaType(
            insurerId = insurerId,
            city = city,
            type = type,
            pageNum = pageNum
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    override fun getServiceProviderDetails(
        subscriberNumber: String,
        HCPId: String,
        BRNId: String
    ): Flow<Result<ProviderDetails>> = flow {
        emit(Result.Loading)
        // The interface's uppercase HCPId and BRNId parameters are forwarded under the data
        // source's lowercase names hcpId and brnId.
        apiService.getServiceProviderDetails(
            subscriberNumber = subscriberNumber,
            hcpId = HCPId,
            brnId = BRNId
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    /**
     * Takes only the insurer id and yields one payload object rather than a list, unlike the paged
     * loaders above.
     */
    override fun loadMedicalNetworkInfo(insurerId: String): Flow<Result<LoadMedicalNetworkInfoResponsePayload>> = flow {
        emit(Result.Loading)
        apiService.loadMedicalNetworkInfo(
            insurerId = insurerId
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    /**
     * No page number is passed here, so the result is whatever count list the data source returns
     * for the insurer and city pair.
     */
    override fun loadHCPsCountViaCity(
        insurerId: String,
        city: String
    ): Flow<Result<List<CityHCPsCategoryCount>>> = flow {
        emit(Result.Loading)
        apiService.loadHCPsCountViaCity(
            insurerId = insurerId,
            city = city
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    override fun loadInsurenceCompanies(
        pageNum: String,
        subscriberNumber: String,
        typeId: String
    ): Flow<Result<List<InsuranceCompany>>> = flow {
        emit(Result.Loading)
        apiService.loadInsurenceCompanies(
            pageNum = pageNum,
            subscriberNumber = subscriberNumber,
            typeId = typeId,
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)

    override fun loadHCPTypeDetails(
        insurerId: String,
        city: String,
        type: String
    ): Flow<Result<LoadHCPTypeDetailsResponsePayload>> = flow {
        emit(Result.Loading)
        apiService.loadHCPTypeDetails(
            insurerId = insurerId,
            city = city,
            type = type
        ).onSuccess {
            emit(Result.Success(it.data!!))
        }.onFailure {
            emit(Result.Failure(it.toNatHealthError()))
        }
    }.flowOn(scope)
}
