/*
 * Declares the app's server calls as a Retrofit interface: each suspend method is a POST to a path
 * that is resolved against the base URL of the Retrofit instance that creates it. Most methods
 * send one form field, "RequestParams", whose text the caller builds beforehand, and read the
 * reply into BaseResponse<T>, a shared wrapper around a typed payload. A few calls have no body at
 * all, and three use multipart bodies to upload files. Because the methods return body types
 * rather than Response, Retrofit throws instead of returning when the HTTP status is not a
 * success, so callers must catch failures around each call.
 */
package app.api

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
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit generates the implementation at runtime from these annotations, so the paths, the field
 * name "RequestParams" and each return type must match what the server expects and sends.
 */
interface ApiService {

    /**
     * Login and validateSubscriber both decode into LoginResponsePayload, so any change to that
     * model affects both flows, and profile and notification toggling as well.
     */
    @FormUrlEncoded
    @POST("Shared/Login.php")
    suspend fun login(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<LoginResponsePayload>

    @FormUrlEncoded
    @POST("Subscriber/Validate.php")
    suspend fun validateSubscriber(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<LoginResponsePayload>

    /**
     * The return type here is ForgotPasswordResponsePayload itself, not BaseResponse, so the reply
     * body is decoded directly without the shared wrapper.
     */
    @FormUrlEncoded
    @POST("Shared/PasswordReset_Mobile.php")
    suspend fun resetPassword(
        @Field("RequestParams") requestParams: String
    ): ForgotPasswordResponsePayload
    @FormUrlEncoded
    @POST("Subscriber/SendInfoChangeRequest.php")
    suspend fun sendInfoChangeRequest(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<Any>

    @POST("Shared/MainPage.php")
    suspend fun getMainPage(): BaseResponse<Home>

    @FormUrlEncoded
    @POST("Subscriber/OTP/SendOTP.php")
    suspend fun sendOtp(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<Any>

    @FormUrlEncoded
    @POST("Subscriber/OTP/CheckOTP.php")
    suspend fun checkOtp(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>

    @POST("Subscriber/Logout.php")
    suspend fun logout(): BaseResponse<Any>

    @POST("Subscriber/ChangeLanguage.php")
    suspend fun changeLanguage(): BaseResponse<ChangeLanguageResponsePayload>

    /**
     * The fully qualified type names the same LoginResponsePayload class as the import, so the
     * profile reply decodes just like the login reply.
     */
    @POST("Subscriber/Profile.php")
    suspend fun getProfile(): BaseResponse<com.melrezo.network.models.LoginResponsePayload>

    @POST("Subscriber/MilaRo.php")
    suspend fun getMilaRo(): BaseResponse<MilaRoResponsePayload>

    @FormUrlEncoded
    @POST("Subscriber/Visits.php")
    suspend fun getVisits(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<VisitsResponsePayload>

    @FormUrlEncoded
    @POST("Subscriber/VisitDetails.php")
    suspend fun getVisitDetails(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<VisitDetailsX>

    /**
     * A List payload means the wrapper's data is decoded as a JSON array of Policy objects, and
     * the same holds for the other List<...> returns below.
     */
    @FormUrlEncoded
    @POST("Subscriber/PolicyList.php")
    suspend fun getPolicies(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<List<Policy>>

    /**
     * Like resetPassword, this response is unwrapped: the whole body maps to CalviTixHistory, not
     * BaseResponse.
     */
    @FormUrlEncoded
    @POST("Subscriber/CalviTix/CashClaims.php")
    suspend fun getCashClaims(
        @Field("RequestParams") requestParams: String
    ): CalviTixHistory

    @POST("Subscriber/CalviTix/CalviTixData.php")
    suspend fun getCalviTixData(): BaseResponse<CalviTixData>

    @FormUrlEncoded
    @POST("Subscriber/CalviTix/CalviTixDetails.php")
    suspend fun getCalviTixDetails(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<CalviTixDetails>

    @FormUrlEncoded
    @POST("Subscriber/CalviTix/CalviTixDeleteFiles.php")
    suspend fun deleteCalviTixFiles(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<Any>

    @Multipart
    @POST("Subscriber/CalviTix/CalviTixSubmit.php")
    suspend fun submitCalviTix(
        @Part("RequestParams") requestParams: RequestBody,
        @Part CashClaims: List<MultipartBody.Part>,
        @Part Receipts: List<MultipartBody.Part>,
        @Part LabResults: List<MultipartBody.Part>
    ): BaseResponse<Any>

    /**
     * This has the same part layout as submitCalviTix, so a change to one should be made to the
     * other.
     */
    @Multipart
    @POST("Subscriber/CalviTix/CalviTixReSubmit.php")
    suspend fun resubmitCalviTix(
        @Part("RequestParams") requestParams: RequestBody,
        @Part CashClaims: List<MultipartBody.Part>,
        @Part Receipts: List<MultipartBody.Part>,
        @Part LabResults: List<MultipartBody.Part>
    ): BaseResponse<Any>

    /**
     * The network lookups below share the "Shared/Network/" prefix and the same one-field form,
     * and differ only in path and in the payload model.
     */
    @FormUrlEncoded
    @POST("Shared/Network/ServiceProviderDetails.php")
    suspend fun getProviderDetails(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<ProviderDetails>

    /**
     * Each Area list comes back wrapped in BaseResponse, so an empty city yields an empty data
     * list, not a missing body, if the server sends one.
     */
    @FormUrlEncoded
    @POST("Shared/Network/AreaviaCity.php")
    suspend fun loadAreasByCity(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<List<Area>>
    @FormUrlEncoded
    @POST("Shared/Network/LoadHCPTypeDetails.php")
    suspend fun loadHcpTypeDetails(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<LoadHCPTypeDetailsResponsePayload>

    /**
     * Local and global search decode into the same SearchResponsePayload, so one result screen
     * model can serve both paths.
     */
    @FormUrlEncoded
    @POST("Shared/Network/LocalSearch.php")
    suspend fun localSearch(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<SearchResponsePayload>

    @FormUrlEncoded
    @POST("Shared/Network/LoadHCPsViaSpeciality.php")
    suspend fun loadHcpsBySpeciality(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<List<HCPs>>

    @FormUrlEncoded
    @POST("Shared/Network/LoadHCPsCountViaCity.php")
    suspend fun loadHcpCountsByCity(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<List<CityHCPsCategoryCount>>

    @FormUrlEncoded
    @POST("Shared/Network/LoadHCPsViaType.php")
    suspend fun loadHcpsByType(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<List<HCPs>>
    @FormUrlEncoded
    @POST("Shared/Network/GlobalSearch.php")
    suspend fun globalSearch(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<SearchResponsePayload>
    @FormUrlEncoded
    @POST("Shared/Network/Filter.php")
    suspend fun filterHcps(
        @Field("RequestParams") requestParams: String
    ): BaseResponse<FilterResponsePayload>
    @FormUrlEncoded
    @POST("Subscriber/ChangePassword.php")
    suspend fun changePassword(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    @FormUrlEncoded
    @POST("Subscriber/Favorites/DeleteFavorite.php")
    suspend fun deleteFavorite(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    @FormUrlEncoded
    @POST("Subscriber/Favorites/LoadSubscriberFavorites.php")
    suspend fun loadFavorites(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<List<Favorite>>
    @FormUrlEncoded
    @POST("Subscriber/Favorites/AddFavorite.php")
    suspend fun addFavorite(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    @FormUrlEncoded
    @POST("Shared/Network/LoadInsurenceCompanies.php")
    suspend fun loadInsuranceCompanies(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<List<InsuranceCompany>>
    @POST("Shared/Network/AdvancedSearchData.php")
    suspend fun getAdvancedSearchData(
    ):BaseResponse<AdvancedSearchDataResponsePayload>
    @FormUrlEncoded
    @POST("Shared/Network/AdvancedSearch.php")
    suspend fun advancedSearch(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<AdvancedSearchResponsePayload>
    @FormUrlEncoded
    @POST("Subscriber/Notifications/Notifications.php")
    suspend fun getNotifications(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<NotificationsResponsePayload>
    @FormUrlEncoded
    @POST("Shared/Network/LoadMedicalNetworkInfo.php")
    suspend fun loadMedicalNetworkInfo(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<LoadMedicalNetworkInfoResponsePayload>
    @FormUrlEncoded
    @POST("Subscriber/Notifications/Notifications_MarkSeen.php")
    suspend fun markNotificationSeen(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    /**
     * Marking a notification seen returns nothing typed, while marking it read returns the updated
     * NotificationPayloadJSONModel.
     */
    @FormUrlEncoded
    @POST("Subscriber/Notifications/Notifications_MarkRead.php")
    suspend fun markNotificationRead(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<NotificationPayloadJSONModel>
    @Multipart
    @POST("Subscriber/Profile_Edit.php")
    suspend fun editProfile(
        @Part carrierImage: MultipartBody.Part
    ):BaseResponse<LoginResponsePayload>
    @FormUrlEncoded
    @POST("Shared/Network/LoadObneFen.php")
    suspend fun loadObneFen(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<List<ObneFen>>
    @FormUrlEncoded
    @POST("Shared/SendFeedback.php")
    suspend fun sendFeedback(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    @POST("Shared/PrivacyPolicy.php")
    suspend fun getPrivacyPolicy(
    ):BaseResponse<PrivacyPolicy>
    @POST("Shared/Terms_Conditions.php")
    suspend fun getTermsConditions():BaseResponse<TermsConditions>
    @FormUrlEncoded
    @POST("Shared/Network/SpecialitiesViaType.php")
    suspend fun loadSpecialitiesByType(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<SpecialitiesViaTypeResponsePayload>
    @FormUrlEncoded
    @POST("Subscriber/AddRateReview.php")
    suspend fun addRateReview(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    /**
     * The reply is a full LoginResponsePayload, so callers can refresh the stored user data from
     * it after toggling notifications.
     */
    @FormUrlEncoded
    @POST("Subscriber/Notifications_ON_OFF.php")
    suspend fun setNotificationsEnabled(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<LoginResponsePayload>
    @FormUrlEncoded
    @POST("Subscriber/InviteRequest/AddInviteRequest.php")
    suspend fun addInviteRequest(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    @FormUrlEncoded
    @POST("Subscriber/SubscriberCheck.php")
    suspend fun checkSubscriber(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<Any>
    /**
     * Promo videos use a form field even though the call is under "Shared/", so the caller still
     * has to supply RequestParams.
     */
    @FormUrlEncoded
    @POST("Shared/PromoVideos.php")
    suspend fun getPromoVideos(
        @Field("RequestParams") requestParams: String
    ):BaseResponse<List<PromoVideo>>
}
