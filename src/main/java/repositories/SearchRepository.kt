/*
 * Declares the search calls: filtering; local, global and advanced search; and the data that fills
 * the search forms, such as specialities and areas per city.
 */
package repositories

import com.melrezo.network.models.AdvancedSearchDataResponsePayload
import com.melrezo.network.models.AdvancedSearchResponsePayload
import com.melrezo.network.models.Area
import com.melrezo.network.models.FilterResponsePayload
import com.melrezo.network.models.SearchResponsePayload
import com.melrezo.network.models.SpecialitiesViaTypeResponsePayload
import di.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by SearchRepositoryImpl; each call emits Loading, then one Success or Failure.
 */
interface SearchRepository {
    /**
     * The coordinates are passed as Strings, after showActiveOn.
     */
    fun filter(pageNum: String, insurerId: String, filterType: String, city: String, type: String, speciality: String, showActiveOn: String, subccriberLati: String, subscriberLongi: String): Flow<Result2<FilterResponsePayload>>
    fun getLocalSearch(pageNum: String, insurerId: String, searchTerm: String, city: String, type: String, speciality: String): Flow<Result2<SearchResponsePayload>>
    fun getSpecialitiesViaType(city: String): Flow<Result2<SpecialitiesViaTypeResponsePayload>>
    /**
     * insurerId comes fifth here but second in filter and getLocalSearch; every argument is a
     * String, so a wrong order still compiles.
     */
    fun getAdvancedSearch(pageNum: String, city: String, type: String, speciality: String, insurerId: String, showActiveOn: String, searchTerm: String, hCPGender: String, area: String): Flow<Result2<AdvancedSearchResponsePayload>>
    /**
     * The global search drops city, type and speciality and keeps only the term, the insurer and
     * the page.
     */
    fun getGlobalSearch(pageNum: String, insurerId: String, searchTerm: String): Flow<Result2<SearchResponsePayload>>
    fun getAdvancedSearchData(): Flow<Result2<AdvancedSearchDataResponsePayload>>
    fun getAreaViaCity(city: String): Flow<Result2<List<Area>>>
}
