/*
 * Declares the provider-network reads: providers by type or speciality, per-city counts, type
 * details, network info, insurer and ObneFen lists, and one provider's details.
 */
package repositories

import com.melrezo.network.models.CityHCPsCategoryCount
import com.melrezo.network.models.HCPs
import com.melrezo.network.models.InsuranceCompany
import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import com.melrezo.network.models.LoadMedicalNetworkInfoResponsePayload
import com.melrezo.network.models.ObneFen
import com.melrezo.network.models.ProviderDetails
import di.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by NetworkRepositoryImpl; each call emits Loading, then one Success or Failure.
 */
interface HcpRepository {
    /**
     * pageNum is a String, and each page comes back as a plain List.
     */
    fun loadHCPsViaSpeciality(insurerId: String, city: String, type: String, pageNum: String, speciality: String): Flow<Result2<List<HCPs>>>
    fun loadObneFen(pageNum: String, subscriberNumber: String, typeId: String): Flow<Result2<List<ObneFen>>>
    /**
     * Works like loadHCPsViaSpeciality without the speciality argument; the shared String
     * arguments keep the same order.
     */
    fun loadHCPsViaType(insurerId: String, city: String, type: String, pageNum: String): Flow<Result2<List<HCPs>>>
    /**
     * Takes the same HCPId and BRNId pair that ShareListener puts into a shared link, along with
     * the subscriber number.
     */
    fun getServiceProviderDetails(subscriberNumber: String, HCPId: String, BRNId: String): Flow<Result2<ProviderDetails>>
    fun loadMedicalNetworkInfo(insurerId: String): Flow<Result2<LoadMedicalNetworkInfoResponsePayload>>
    fun loadHCPsCountViaCity(insurerId: String, city: String): Flow<Result2<List<CityHCPsCategoryCount>>>
    fun loadInsurenceCompanies(pageNum: String, subscriberNumber: String, typeId: String): Flow<Result2<List<InsuranceCompany>>>
    fun loadHCPTypeDetails(insurerId: String, city: String, type: String): Flow<Result2<LoadHCPTypeDetailsResponsePayload>>
}
