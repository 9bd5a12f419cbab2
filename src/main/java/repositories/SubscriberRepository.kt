/*
 * Declares the subscriber's own calls: policies and visits, MilaRo data, info-change and invite
 * requests, and favourites.
 */
package repositories

import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.Favorite
import com.melrezo.network.models.MilaRoResponsePayload
import com.melrezo.network.models.Policy
import com.melrezo.network.models.VisitDetailsX
import com.melrezo.network.models.VisitsResponsePayload
import di.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by SubscriberRepositoryImpl; each call emits Loading, then one Success or Failure.
 */
interface SubscriberRepository {
    fun sendInfoChangeRequest(subscriberNumber: String, changeContent: String): Flow<Result2<Base>>
    fun getPolicyList(subscriberNumber: String): Flow<Result2<List<Policy>>>
    fun getMilaRo(): Flow<Result2<MilaRoResponsePayload>>
    fun addInviteRequest(subscriberNumber: String, subscriberName: String, requestedPhone: String, requestedNId: String): Flow<Result2<Base>>
    fun getVisitDetails(seqId: String, subscriberNumber: String, isElectronic: String): Flow<Result2<VisitDetailsX>>
    /**
     * addFavorite and deleteFavorite take identical arguments; only the method called decides
     * whether the favourite is added or removed.
     */
    fun addFavorite(subscriberName: String, HCPId: String, BRNId: String): Flow<Result2<Base>>
    /**
     * Visits are filtered by policyId and visitType and paged by pageSize, all passed as Strings.
     */
    fun getVisits(pageSize: String, subscriberNumber: String, policyId: String, visitType: String): Flow<Result2<VisitsResponsePayload>>
    fun deleteFavorite(subscriberName: String, HCPId: String, BRNId: String): Flow<Result2<Base>>
    /**
     * Only pageSize is passed; the subscriber is not an argument here.
     */
    fun loadSubscriberFavorites(pageSize: String): Flow<Result2<List<Favorite>>>
}
