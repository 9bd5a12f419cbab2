/*
 * Every argument, page numbers and ids included, travels as a String, so callers format numbers
 * themselves, for example page 2 as "2". Nearly every reply wraps its payload in BaseResponse, and
 * list endpoints put a List in it; two calls return their payload type directly. Calls that take
 * no subscriber argument, such as getProfile, mainPage or logout, name no user in their signature.
 */
package datasource

import com.melrezo.network.data.dto.BaseResponse
import com.melrezo.network.domain.model.CalviTixData
import com.melrezo.network.domain.model.CalviTixDetails
import com.melrezo.network.domain.model.CalviTixHistory
import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.AdvancedSearchDataResponsePayload
import com.melrezo.network.models.AdvancedSearchResponsePayload
import com.melrezo.network.models.Area
import com.melrezo.network.models.ChangeLanguageResponsePayload
import com.melrezo.network.models.CityHCPsCategoryCount
import com.melrezo.network.models.Favorite
import com.melrezo.network.models.FilterResponsePayload
import com.melrezo.network.models.ForgotPasswordResponsePayload
import com.melrezo.network.models.HCPs
import com.melrezo.network.models.InsuranceCompany
import com.melrezo.network.models.LoadHCPTypeDetailsResponsePayload
import com.melrezo.network.models.LoadMedicalNetworkInfoResponsePayload
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.MilaRoResponsePayload
import com.melrezo.network.models.NotificationPayloadJSONModel
import com.melrezo.network.models.NotificationsResponsePayload
import com.melrezo.network.models.Policy
import com.melrezo.network.models.PrivacyPolicy
import com.melrezo.network.models.PromoVideo
import com.melrezo.network.models.ProviderDetails
import com.melrezo.network.models.SearchResponsePayload
import com.melrezo.network.models.ObneFen
import com.melrezo.network.models.SpecialitiesViaTypeResponsePayload
import com.melrezo.network.models.TermsConditions
import com.melrezo.network.models.VisitDetailsX
import com.melrezo.network.models.VisitsResponsePayload
import com.melrezo.network.presentation.cash_claim.CalviTixArgs
import java.io.File

/**
 * The app's calls to the backend, one per endpoint. Each returns the decoded reply, or the
 * failure it met, as a kotlin.Result; RemoteDataSourceImpl implements it over ApiService.
 */
interface RemoteDataSource {
    /**
     * Both the rating and the review text go as strings; seqId and isElectronic are the same pair
     * that getVisitDetails takes.
     */
    suspend fun addRateReview(seqId: String, isElectronic: String, subscriberName: String, insurerId: String, hcpId: String, brnId: String, hcpName: String, rate: String, review: String): Result<BaseResponse<Any>>
    suspend fun addFavorite(subscriberNumber: String, hcpId: String, brnId: String): Result<BaseResponse<Any>>
    /**
     * Four strings, all required by the signature: the subscriber number and name, plus the
     * requested phone and requestedNId.
     */
    suspend fun addInviteRequest(subscriberNumber: String, subscriberName: String, requestedPhone: String, requestedNId: String): Result<BaseResponse<Any>>
    /**
     * removedFiles is a single string, not a list.
     */
    suspend fun calviTixDeleteFiles(calviTixId: String, subscriberNumber: String, removedFiles: String): Result<BaseResponse<Any>>
    /**
     * Takes nothing, so the target language is not part of this call's signature.
     */
    suspend fun changeLanguage(): Result<BaseResponse<ChangeLanguageResponsePayload>>
    /**
     * The new status goes as a string, and the reply is the full LoginResponsePayload, as login
     * returns.
     */
    suspend fun changeNotifications(notificationStatus: String): Result<BaseResponse<LoginResponsePayload>>
    suspend fun changePassword(oldPassword: String, newPassword: String): Result<BaseResponse<Any>>
    /**
     * checkOTP and login both take the otp string together with the mobile.
     */
    suspend fun checkOTP(mobile: String, otp: String): Result<BaseResponse<Any>>
    suspend fun checkSubscriber(mobile: String): Result<BaseResponse<Any>>
    /**
     * Five fields are sent together, and the reply is LoginResponsePayload, like login.
     */
    suspend fun checkValidate(mobile: String, password: String, birthDate: String, subscriberNumber: String, email: String): Result<BaseResponse<LoginResponsePayload>>
    /**
     * Takes the same subscriberNumber, hcpId and brnId triple as addFavorite.
     */
    suspend fun deleteFavorite(subscriberNumber: String, hcpId: String, brnId: String): Result<BaseResponse<Any>>
    /**
     * The only call taking a File rather than strings; the reply is the profile payload type that
     * login uses.
     */
    suspend fun editProfile(file: File): Result<BaseResponse<LoginResponsePayload>>
    /**
     * Subscriber latitude and longitude are strings too, so their text format is the caller's
     * choice.
     */
    suspend fun filter(pageNum: String, insurerId: String, filterType: String, city: String, type: String, speciality: String, showActiveOn: String, subscriberLatitude: String, subscriberLongitude: String): Result<BaseResponse<FilterResponsePayload>>
    /**
     * Returns a plain List of Area inside the envelope, with no paging argument.
     */
    suspend fun getAreaViaCity(city: String): Result<BaseResponse<List<Area>>>
    suspend fun getProfile(): Result<BaseResponse<LoginResponsePayload>>
    suspend fun getSpecialitiesViaType(type: String): Result<BaseResponse<SpecialitiesViaTypeResponsePayload>>
    suspend fun getGlobalSearch(pageNum: String, insurerId: String, searchTerm: String): Result<BaseResponse<SearchResponsePayload>>
    /**
     * The local search adds city, type and speciality to the three arguments of getGlobalSearch.
     */
    suspend fun getLocalSearch(pageNum: String, insurerId: String, searchTerm: String, city: String, type: String, speciality: String): Result<BaseResponse<SearchResponsePayload>>
    suspend fun getVisits(pageNum: String, subscriberNumber: String, policyId: String, visitType: String): Result<BaseResponse<VisitsResponsePayload>>
    suspend fun getVisitDetails(seqId: String, subscriberNumber: String, isElectronic: String): Result<BaseResponse<VisitDetailsX>>
    suspend fun privacyPolicy(): Result<BaseResponse<PrivacyPolicy>>
    suspend fun logout(): Result<BaseResponse<Any>>
    /**
     * The HCP loaders share insurerId and city; the paged ones add type and pageNum, and this one
     * also adds speciality.
     */
    suspend fun loadHCPsViaSpeciality(insurerId: String, city: String, type: String, pageNum: String, speciality: String): Result<BaseResponse<List<HCPs>>>
    suspend fun loadHCPTypeDetails(insurerId: String, city: String, type: String): Result<BaseResponse<LoadHCPTypeDetailsResponsePayload>>
    suspend fun loadHCPsCountViaCity(insurerId: String, city: String): Result<BaseResponse<List<CityHCPsCategoryCount>>>
    suspend fun loadHCPsViaType(insurerId: String, city: String, type: String, pageNum: String): Result<BaseResponse<List<HCPs>>>
    /**
     * Shares its pageNum, subscriberNumber and typeId parameters with loadObneFen.
     */
    suspend fun loadInsurenceCompanies(pageNum: String, subscriberNumber: String, typeId: String): Result<BaseResponse<List<InsuranceCompany>>>
    suspend fun loadMedicalNetworkInfo(insurerId: String): Result<BaseResponse<LoadMedicalNetworkInfoResponsePayload>>
    /**
     * Paged by pageNum alone, like loadNotifications and promoVideos.
     */
    suspend fun loadSubscriberFavorites(pageNum: String): Result<BaseResponse<List<Favorite>>>
    suspend fun loadNotifications(pageNum: String): Result<BaseResponse<NotificationsResponsePayload>>
    suspend fun login(mobile: String, password: String, otp: String): Result<BaseResponse<LoginResponsePayload>>
    suspend fun mainPage(): Result<BaseResponse<Home>>
    /**
     * Returns the notification payload, whereas notificationsMarkSeen takes an extra mode and
     * returns Any.
     */
    suspend fun notificationsMarkRead(notificationId: String): Result<BaseResponse<NotificationPayloadJSONModel>>
    suspend fun notificationsMarkSeen(notificationId: String, mode: String): Result<BaseResponse<Any>>
    /**
     * Unlike the others, Result holds ForgotPasswordResponsePayload directly, with no BaseResponse
     * around it.
     */
    suspend fun passwordResetMobile(subscriberMobile: String, subscriberNumber: String): Result<ForgotPasswordResponsePayload>
    suspend fun promoVideos(pageNum: String): Result<BaseResponse<List<PromoVideo>>>
    suspend fun getServiceProviderDetails(subscriberNumber: String, hcpId: String, brnId: String): Result<BaseResponse<ProviderDetails>>
    suspend fun sendFeedback(feedbackContent: String): Result<BaseResponse<Any>>
    suspend fun sendInfoChangeRequest(subscriberNumber: String, changeContent: String): Result<BaseResponse<Any>>
    suspend fun sendOTP(mobile: String): Result<BaseResponse<Any>>
    suspend fun termsConditions(): Result<BaseResponse<TermsConditions>>
    suspend fun loadObneFen(pageNum: String, subscriberNumber: String, typeId: String): Result<BaseResponse<List<ObneFen>>>
    suspend fun getCalviTixData(): Result<BaseResponse<CalviTixData>>
    /**
     * Also unwrapped: Result holds CalviTixHistory itself, one page per pageNum string.
     */
    suspend fun getCalviTixHistory(pageNum: String): Result<CalviTixHistory>
    suspend fun getCalviTixDetails(calviTixId: String): Result<BaseResponse<CalviTixDetails>>
    suspend fun getAdvancedSearchData(): Result<BaseResponse<AdvancedSearchDataResponsePayload>>
    /**
     * Nine strings, adding hcpGender, area and showActiveOn to the local search fields.
     */
    suspend fun getAdvancedSearch(pageNum: String, city: String, type: String, speciality: String, insurerId: String, showActiveOn: String, searchTerm: String, hcpGender: String, area: String): Result<BaseResponse<AdvancedSearchResponsePayload>>
    /**
     * Resubmits by calviTixId; args is nullable, as in submitCalviTix.
     */
    suspend fun getCalviTixReSubmit(calviTixId: String, args: CalviTixArgs?): Result<BaseResponse<Any>>
    suspend fun getPolicyList(subscriberNumber: String): Result<BaseResponse<List<Policy>>>
    suspend fun getMilaRo(): Result<BaseResponse<MilaRoResponsePayload>>
    /**
     * args is nullable, so the signature admits a submission with no collected arguments.
     */
    suspend fun submitCalviTix(args: CalviTixArgs?): Result<BaseResponse<Any>>
}
