/*
 * Implements RemoteDataSource by turning each override into one ApiService request and handing
 * back the outcome as a Kotlin Result. Most overrides build a JSON object whose only key,
 * RequestParams, holds the call's fields, pass that wrapper through requestEncryptor.encode, and
 * give the encoded value to the matching ApiService method. Calls that take no input reach
 * ApiService with no encoded body. Every override catches any Throwable and returns it as
 * Result.failure, so callers check the Result rather than catching. The cash-claim submit and
 * resubmit paths also sort the user's files by extension into multipart parts, using
 * createFilePart and createImagePart, before sending. The class keeps no state beyond the two
 * injected services.
 */
package com.melrezo.network.data.datasource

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
import datasource.RemoteDataSource
import encryption.EncryptionService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.ui.truncateFileName
import app.api.ApiService
import java.io.File

/**
 * Both dependencies are public vals, so other code can reach them directly; every override here
 * uses these same two instances and nothing else.
 */
class RemoteDataSourceImpl(
    val apiService: ApiService,
    val requestEncryptor: EncryptionService
) : RemoteDataSource {

    fun createFilePart(name: String, file: File): MultipartBody.Part {
        val inputFile = file.asRequestBody("application/*".toMediaTypeOrNull())
        val fileName = file.truncateFileName()
        return MultipartBody.Part.createFormData(name, fileName, inputFile)
    }
    fun createImagePart(name: String, file: File): MultipartBody.Part {
        val inputFile = file.asRequestBody("image/*".toMediaTypeOrNull())
        val fileName = file.truncateFileName()
        return MultipartBody.Part.createFormData(name, fileName, inputFile)
    }

    override suspend fun addRateReview(
        seqId: String,
        isElectronic: String,
        subscriberName: String,
        insurerId: String,
        hcpId: String,
        brnId: String,
        hcpName: String,
        rate: String,
        review: String
    ): Result<BaseResponse<Any>> {
        // The whole outer object is encoded, not just params, so the server always receives a
        // single top-level RequestParams key. Every encoded request in this class uses this shape.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SeqId", seqId)
            put("IsElectronic", isElectronic)
            put("SubscriberName", "")
            put("InsurerId", insurerId)
            put("HCPId", hcpId)
            put("BRNId", brnId)
            put("HCPName", "")
            put("Rate", rate)
            put("Review", review)
        }
        requestParams.put("RequestParams", params)
        // Because Throwable is caught, cancellation of the calling coroutine also comes back here
        // as Result.failure instead of propagating.
        return try {
            val data = apiService.addRateReview(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun addFavorite(
        subscriberNumber: String,
        hcpId: String,
        brnId: String
    ): Result<BaseResponse<Any>> {
        // deleteFavorite and getServiceProviderDetails send these same three keys; only the
        // ApiService endpoint differs, so a change to the key names must be made in all three.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberNumber", subscriberNumber)
            put("HCPId", hcpId)
            put("BRNId", brnId)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.addFavorite(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun addInviteRequest(
        subscriberNumber: String,
        subscriberName: String,
        requestedPhone: String,
        requestedNId: String
    ): Result<BaseResponse<Any>> {
        // All four values are forwarded as given, empty strings included; nothing here checks
        // RequestedPhone or RequestedNId.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberNumber", subscriberNumber)
            put("SubscriberName", subscriberName)
            put("RequestedPhone", requestedPhone)
            put("RequestedNId", requestedNId)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.addInviteRequest(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun calviTixDeleteFiles(
        calviTixId: String,
        subscriberNumber: String,
        removedFiles: String
    ): Result<BaseResponse<Any>> {
        return try {
            // The wrapper is built inline inside try, but the body has the same RequestParams
            // shape as the other calls.
            val data = apiService.deleteCalviTixFiles(requestEncryptor.encode(JSONObject().apply {
                put(
                    "RequestParams",
                    JSONObject().apply {
                        put("CalviTixId", calviTixId)
                        put("SubscriberNumber", subscriberNumber)
                        // removedFiles goes through unchanged as one string, so joining several
                        // entries is the caller's job; getCalviTixReSubmit instead joins its list
                        // with commas itself.
                        put("RemovedFiles", removedFiles)
                    }
                )
            }))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Like every other call here that takes no arguments, nothing passes through requestEncryptor,
     * and the request carries no RequestParams.
     */
    override suspend fun changeLanguage(): Result<BaseResponse<ChangeLanguageResponsePayload>> {
        return try {
            val data = apiService.changeLanguage()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * The status string is not checked here. The reply is decoded as LoginResponsePayload, the
     * same payload type that login, checkValidate and getProfile return.
     */
    override suspend fun changeNotifications(notificationStatus: String): Result<BaseResponse<LoginResponsePayload>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("NotificationStatus", notificationStatus)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data =
                apiService.setNotificationsEnabled(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Both passwords travel only inside the encoded RequestParams; this method does not compare
     * them or check them in any way.
     */
    override suspend fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Result<BaseResponse<Any>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("OldPassword", oldPassword)
            put("NewPassword", newPassword)
        }

        requestParams.put("RequestParams", params)

        return try {
            val data = apiService.changePassword(
                requestEncryptor.encode(requestParams)
            )
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Mobile and OTP use the same key names as sendOTP and login, so a rename of either key must
     * reach all three methods.
     */
    override suspend fun checkOTP(mobile: String, otp: String): Result<BaseResponse<Any>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("Mobile", mobile)
            put("OTP", otp)
        }

        requestParams.put("RequestParams", params)

        return try {
            val data = apiService.checkOtp(
                requestEncryptor.encode(requestParams)
            )
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Only Mobile is sent; the answer comes back as BaseResponse<Any>, so callers read the status
     * from the wrapper rather than from a typed payload.
     */
    override suspend fun checkSubscriber(mobile: String): Result<BaseResponse<Any>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("Mobile", mobile)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.checkSubscriber(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * The five fields are forwarded verbatim with no conversion, so birthDate must already be
     * formatted by the caller. The reply uses LoginResponsePayload, as login does.
     */
    override suspend fun checkValidate(
        mobile: String,
        password: String,
        birthDate: String,
        subscriberNumber: String,
        email: String
    ): Result<BaseResponse<LoginResponsePayload>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("Mobile", mobile)
            put("Password", password)
            put("BirthDate", birthDate)
            put("SubscriberNumber", subscriberNumber)
            put("Email", email)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.validateSubscriber(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * The body is identical to addFavorite's; only the endpoint decides whether the favorite is
     * added or removed.
     */
    override suspend fun deleteFavorite(
        subscriberNumber: String,
        hcpId: String,
        brnId: String
    ): Result<BaseResponse<Any>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberNumber", subscriberNumber)
            put("HCPId", hcpId)
            put("BRNId", brnId)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.deleteFavorite(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun editProfile(file: File): Result<BaseResponse<LoginResponsePayload>> {
        return try {
            val inputFile = file.asRequestBody("application/*".toMediaTypeOrNull())
            val image = MultipartBody.Part.createFormData(
                "Image",
                "Image" + System.currentTimeMillis() + ".jpeg",
                inputFile
            )
            val data = apiService.editProfile(image)
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun filter(
        pageNum: String,
        insurerId: String,
        filterType: String,
        city: String,
        type: String,
        speciality: String,
        showActiveOn: String,
        subscriberLatitude: String,
        subscriberLongitude: String
    ): Result<BaseResponse<FilterResponsePayload>> {
        // All parameters are non-null strings, so every key is always present; a blank City or
        // Type reaches the server as an empty string rather than being left out. The coordinates
        // arrive as strings, so the caller decides how they are formatted.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("InsurerId", insurerId)
            put("FilterType", filterType)
            put("City", city)
            put("Type", type)
            put("Speciality", speciality)
            put("ShowActiveOn", showActiveOn)
            put("subccriberLati", subscriberLatitude)
            put("SubscriberLongi", subscriberLongitude)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.filterHcps(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * The returned list is passed through as the server sent it; an empty list is a success, not a
     * failure.
     */
    override suspend fun getAreaViaCity(city: String): Result<BaseResponse<List<Area>>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("City", city)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadAreasByCity(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * The profile is fetched with no parameters, so whatever identifies the user must travel
     * outside this call.
     */
    override suspend fun getProfile(): Result<BaseResponse<LoginResponsePayload>> {
        return try {
            val data = apiService.getProfile()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Type is sent as the caller gives it; the same type strings are also used by loadHCPsViaType,
     * loadHCPTypeDetails and the search calls.
     */
    override suspend fun getSpecialitiesViaType(type: String): Result<BaseResponse<SpecialitiesViaTypeResponsePayload>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("Type", type)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadSpecialitiesByType(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getGlobalSearch(
        pageNum: String,
        insurerId: String,
        searchTerm: String
    ): Result<BaseResponse<SearchResponsePayload>> {
        // pageNum is a caller-supplied string and this class keeps no paging state, so each page
        // is a separate call. getLocalSearch sends these same three keys plus City, Type and
        // Speciality.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("InsurerId", insurerId)
            put("SearchTerm", searchTerm)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.globalSearch(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getLocalSearch(
        pageNum: String,
        insurerId: String,
        searchTerm: String,
        city: String,
        type: String,
        speciality: String
    ): Result<BaseResponse<SearchResponsePayload>> {
        // Six keys are always sent, empty ones included, so an empty Speciality is transmitted as
        // "" rather than being omitted.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("InsurerId", insurerId)
            put("SearchTerm", searchTerm)
            put("City", city)
            put("Type", type)
            put("Speciality", speciality)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.localSearch(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getVisits(
        pageNum: String,
        subscriberNumber: String,
        policyId: String,
        visitType: String
    ): Result<BaseResponse<VisitsResponsePayload>> {
        // Paging works as in the searches: the caller passes each PageNum, and nothing here tracks
        // the last page fetched.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("SubscriberNumber", subscriberNumber)
            put("PolicyId", policyId)
            put("VisitType", visitType)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.getVisits(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getVisitDetails(
        seqId: String,
        subscriberNumber: String,
        isElectronic: String
    ): Result<BaseResponse<VisitDetailsX>> {
        // seqId and isElectronic form the same pair that addRateReview sends for a visit, so both
        // calls need matching values for the same visit.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SeqId", seqId)
            put("SubscriberNumber", subscriberNumber)
            put("IsElectronic", isElectronic)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.getVisitDetails(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * No parameters and no encoded body; the reply is returned inside BaseResponse like the other
     * typed calls.
     */
    override suspend fun privacyPolicy(): Result<BaseResponse<PrivacyPolicy>> {
        return try {
            val data = apiService.getPrivacyPolicy()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * The class holds no session data, so nothing local is cleared here; any clean-up after logout
     * happens in the caller.
     */
    override suspend fun logout(): Result<BaseResponse<Any>> {
        return try {
            val data = apiService.logout()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadHCPsViaSpeciality(
        insurerId: String,
        city: String,
        type: String,
        pageNum: String,
        speciality: String
    ): Result<BaseResponse<List<HCPs>>> {
        // These are loadHCPsViaType's four keys plus Speciality; both return a BaseResponse
        // holding a List<HCPs>.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("InsurerId", insurerId)
            put("Type", type)
            put("City", city)
            put("PageNum", pageNum)
            put("Speciality", speciality)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadHcpsBySpeciality(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadHCPTypeDetails(
        insurerId: String,
        city: String,
        type: String
    ): Result<BaseResponse<LoadHCPTypeDetailsResponsePayload>> {
        // The same InsurerId, Type and City trio is used by loadHCPsViaType, without PageNum, so
        // this call is not paged.
        val requestParams = JSONObject()

        val params = JSONObject().apply {
            put("InsurerId", insurerId)
            put("Type", type)
            put("City", city)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadHcpTypeDetails(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadHCPsCountViaCity(
        insurerId: String,
        city: String
    ): Result<BaseResponse<List<CityHCPsCategoryCount>>> {
        // Only InsurerId and City are sent; the reply is one list of CityHCPsCategoryCount and has
        // no paging.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("InsurerId", insurerId)
            put("City", city)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadHcpCountsByCity(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadHCPsViaType(
        insurerId: String,
        city: String,
        type: String,
        pageNum: String
    ): Result<BaseResponse<List<HCPs>>> {
        // Each page is requested separately with the caller's pageNum; an empty list in the reply
        // is returned as a success.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("InsurerId", insurerId)
            put("Type", type)
            put("City", city)
            put("PageNum", pageNum)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadHcpsByType(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * loadObneFen sends the same three keys to a different endpoint. Keep the two in step if
     * the key names change.
     */
    override suspend fun loadInsurenceCompanies(
        pageNum: String,
        subscriberNumber: String,
        typeId: String
    ): Result<BaseResponse<List<InsuranceCompany>>> {
        // The reply is a plain List<InsuranceCompany> inside BaseResponse; paging is driven only
        // by the caller's pageNum.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("SubscriberNumber", subscriberNumber)
            put("TypeId", typeId)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadInsuranceCompanies(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadMedicalNetworkInfo(insurerId: String): Result<BaseResponse<LoadMedicalNetworkInfoResponsePayload>> {
        // A single InsurerId key is sent; the payload type is
        // LoadMedicalNetworkInfoResponsePayload.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("InsurerId", insurerId)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadMedicalNetworkInfo(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadSubscriberFavorites(pageNum: String): Result<BaseResponse<List<Favorite>>> {
        // Only PageNum is sent; which subscriber's favorites are returned is not decided by
        // anything in this body.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadFavorites(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun loadNotifications(pageNum: String): Result<BaseResponse<NotificationsResponsePayload>> {
        // Like loadSubscriberFavorites, the only key is PageNum; the reply is a
        // NotificationsResponsePayload, not a bare list.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.getNotifications(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun login(
        mobile: String,
        password: String,
        otp: String
    ): Result<BaseResponse<LoginResponsePayload>> {
        // The password and OTP go only inside the encoded wrapper; an empty otp is still sent as
        // "".
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("Mobile", mobile)
            put("Password", password)
            put("OTP", otp)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.login(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * No parameters and no encoded body; the result is a Home model inside BaseResponse.
     */
    override suspend fun mainPage(): Result<BaseResponse<Home>> {
        return try {
            val data = apiService.getMainPage()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun notificationsMarkRead(notificationId: String): Result<BaseResponse<NotificationPayloadJSONModel>> {
        // This call returns a typed NotificationPayloadJSONModel, while notificationsMarkSeen
        // returns BaseResponse<Any> and adds Mode.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("NotificationId", notificationId)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.markNotificationRead(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun notificationsMarkSeen(
        notificationId: String,
        mode: String
    ): Result<BaseResponse<Any>> {
        // Mode is forwarded as given alongside NotificationId; this class does not limit it to any
        // set of values.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("NotificationId", notificationId)
            put("Mode", mode)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data =
                apiService.markNotificationSeen(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun passwordResetMobile(
        subscriberMobile: String,
        subscriberNumber: String
    ): Result<ForgotPasswordResponsePayload> {
        // The result is the payload type itself, not a BaseResponse wrapper, so callers read its
        // fields directly.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberMobile", subscriberMobile)
            put("SubscriberNumber", subscriberNumber)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.resetPassword(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun promoVideos(pageNum: String): Result<BaseResponse<List<PromoVideo>>> {
        // Paged by the caller's pageNum like the other list calls; the result is a
        // List<PromoVideo> inside BaseResponse.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.getPromoVideos(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getServiceProviderDetails(
        subscriberNumber: String,
        hcpId: String,
        brnId: String
    ): Result<BaseResponse<ProviderDetails>> {
        // Same three keys as addFavorite and deleteFavorite; the reply is a typed ProviderDetails.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberNumber", subscriberNumber)
            put("HCPId", hcpId)
            put("BRNId", brnId)
        }

        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.getProviderDetails(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun sendFeedback(feedbackContent: String): Result<BaseResponse<Any>> {
        // The feedback text is sent as one string with no length or content check here.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("FeedbackContent", feedbackContent)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.sendFeedback(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun sendInfoChangeRequest(
        subscriberNumber: String,
        changeContent: String
    ): Result<BaseResponse<Any>> {
        // changeContent is sent as one free-text string next to SubscriberNumber; nothing here
        // structures it.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberNumber", subscriberNumber)
            put("ChangeContent", changeContent)
        }
        requestParams.put(
            "RequestParams", params
        )
        return try {
            val data = apiService.sendInfoChangeRequest(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun sendOTP(mobile: String): Result<BaseResponse<Any>> {
        // Only Mobile is sent; checkOTP and login must then use the same Mobile value for the code
        // to match.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("Mobile", mobile)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.sendOtp(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun termsConditions(): Result<BaseResponse<TermsConditions>> {
        // No parameters and no encoded body, as with privacyPolicy.
        return try {
            val data = apiService.getTermsConditions()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }


    override suspend fun loadObneFen(
        pageNum: String,
        subscriberNumber: String,
        typeId: String
    ): Result<BaseResponse<List<ObneFen>>> {
        // The request body is built the same way as loadInsurenceCompanies', but the reply is
        // decoded as a List<ObneFen>.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("SubscriberNumber", subscriberNumber)
            put("TypeId", typeId)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.loadObneFen(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
    override suspend fun getCalviTixData(): Result<BaseResponse<CalviTixData>> {
        // No parameters and no encoded body; the reply is a CalviTixData inside BaseResponse.
        return try {
            val data = apiService.getCalviTixData()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * As in passwordResetMobile, the result is CalviTixHistory directly, not wrapped in
     * BaseResponse.
     */
    override suspend fun getCalviTixHistory(pageNum: String): Result<CalviTixHistory> {
        return try {
            // pageNum is the only key; the caller moves through the history one page per call.
            val data = apiService.getCashClaims(requestEncryptor.encode(JSONObject().apply {
                put(
                    "RequestParams",
                    JSONObject().apply {
                        put("PageNum", pageNum)
                    }
                )
            }))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getCalviTixDetails(calviTixId: String): Result<BaseResponse<CalviTixDetails>> {
        return try {
            // calviTixId is the only key sent; the same id is the one calviTixDeleteFiles and
            // getCalviTixReSubmit send.
            val data = apiService.getCalviTixDetails(requestEncryptor.encode(JSONObject().apply {
                put(
                    "RequestParams",
                    JSONObject().apply {
                        put("CalviTixId", calviTixId)
                    }
                )
            }))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getAdvancedSearchData(): Result<BaseResponse<AdvancedSearchDataResponsePayload>> {
        // No parameters and no encoded body; the payload type is
        // AdvancedSearchDataResponsePayload.
        return try {
            val data = apiService.getAdvancedSearchData()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getAdvancedSearch(
        pageNum: String,
        city: String,
        type: String,
        speciality: String,
        insurerId: String,
        showActiveOn: String,
        searchTerm: String,
        hcpGender: String,
        area: String
    ): Result<BaseResponse<AdvancedSearchResponsePayload>> {
        // Compared with filter, this sends SearchTerm, HCPGender and Area and no coordinates. All
        // nine values are non-null strings, so every key is always present.
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("PageNum", pageNum)
            put("City", city)
            put("Type", type)
            put("Speciality", speciality)
            put("InsurerId", insurerId)
            put("ShowActiveOn", showActiveOn)
            put("SearchTerm", searchTerm)
            put("HCPGender", hcpGender)
            put("Area", area)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.advancedSearch(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Resubmits an existing claim. It mirrors submitCalviTix but adds CCId and uses short keys
     * (SN, NAr, NEn, BId, BANum, VT). The two endpoints expect different key names, so they cannot
     * share a params builder.
     */
    override suspend fun getCalviTixReSubmit(
        calviTixId: String,
        args: CalviTixArgs?
    ): Result<BaseResponse<Any>> {
        // mapNotNull drops entries whose files property is null. If args is null the list is empty
        // and no file parts are built.
        val extractedImages = args?.files.orEmpty().mapNotNull { it.files }
        val requestParams = JSONObject()
        val params = JSONObject()
        val wordFiles = mutableListOf<MultipartBody.Part>()
        val pdfFiles = mutableListOf<MultipartBody.Part>()
        val images = mutableListOf<MultipartBody.Part>()
        // Matching is case-sensitive and checks only the extension. For example, report.docx
        // matches here because its extension contains doc, while scan.JPG and photo.heic match no
        // branch and are left out with no error. The three filters cannot match the same
        // extension, so each file gives at most one part.
        extractedImages.filter { file ->
            file.extension.contains("doc")
        }.forEach { file ->
            wordFiles.add(createFilePart("Wordfile[]", file))
        }
        // PDF parts are sent in the same list as the images
        extractedImages.filter { file ->
            file.extension == "pdf"
        }.forEach { file ->
            images.add(createFilePart("PDFfile[]", file))
        }
        extractedImages.filter { file ->
            file.extension in listOf("jpeg", "jpg", "png")
        }.forEach { file ->
            images.add(createImagePart("image[]", file))
        }
        // The file parts above are built before this try, so anything thrown while building them
        // propagates to the caller instead of becoming Result.failure.
        return try {
            // org.json's put removes the key when the value is null, so with a null args or a null
            // field that key is left out. For example, a null args gives params holding only CCId
            // and IBAN "".
            params.put("SN", args?.subscriber?.subscriberNumber)
            params.put("CCId", calviTixId)
            params.put("NAr", args?.fullArabicName)
            params.put("NEn", args?.fullEnglishName)
            params.put("BId", args?.bank?.id)
            params.put("BANum", args?.accountNumber)
            // orEmpty keeps IBAN present as "" when it is missing, unlike the other fields.
            params.put("IBAN", args?.iban.orEmpty())
            params.put("VT", args?.visitType)
            // A list ["a","b"] becomes "a,b", an empty list becomes "", and a null list drops the
            // key entirely.
            params.put("RemovedFiles", args?.listOfRemovedFiles?.joinToString(","))
            requestParams.put("RequestParams", params)
            // Here the encoded JSON is wrapped as a text/plain request body and sent next to the
            // file lists, rather than being passed directly as in the single-value calls.
            val data = apiService.resubmitCalviTix(
                requestEncryptor.encode(requestParams).toRequestBody("text/plain".toMediaTypeOrNull()),
                pdfFiles,
                images,
                wordFiles
            )
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getPolicyList(subscriberNumber: String): Result<BaseResponse<List<Policy>>> {
        val requestParams = JSONObject()
        val params = JSONObject().apply {
            put("SubscriberNumber", subscriberNumber)
        }
        requestParams.put("RequestParams", params)
        return try {
            val data = apiService.getPolicies(requestEncryptor.encode(requestParams))
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    override suspend fun getMilaRo(): Result<BaseResponse<MilaRoResponsePayload>> {
        return try {
            val data = apiService.getMilaRo()
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Creates a new cash claim. The file handling is the same as in getCalviTixReSubmit: parts
     * are grouped by extension, and unmatched or null files are skipped.
     */
    override suspend fun submitCalviTix(args: CalviTixArgs?): Result<BaseResponse<Any>> {
        // A null args gives an empty file list here too, so the request then carries no file
        // parts.
        val extractedImages = args?.files.orEmpty().mapNotNull { it.files }
        val requestParams = JSONObject()
        val params = JSONObject()
        val wordFiles = mutableListOf<MultipartBody.Part>()
        val pdfFiles = mutableListOf<MultipartBody.Part>()
        val images = mutableListOf<MultipartBody.Part>()
        extractedImages.filter { file ->
            file.extension.contains("doc")
        }.forEach { file ->
            wordFiles.add(createFilePart("Wordfile[]", file))
        }
        // PDF parts are sent in the same list as the images
        extractedImages.filter { file ->
            file.extension == "pdf"
        }.forEach { file ->
            images.add(createFilePart("PDFfile[]", file))
        }
        extractedImages.filter { file ->
            file.extension in listOf("jpeg", "jpg", "png")
        }.forEach { file ->
            images.add(createImagePart("image[]", file))
        }
        // As in the resubmit path, the file parts are already built, so only the JSON and the
        // ApiService call can end in Result.failure.
        return try {
            // Null values drop their keys, as in getCalviTixReSubmit. With args null, every put
            // except IBAN receives null, so params ends up holding only IBAN "".
            params.put("SubscriberNumber", args?.subscriber?.subscriberNumber)
            params.put("NameAr", args?.fullArabicName)
            params.put("NameEn", args?.fullEnglishName)
            params.put("BankId", args?.bank?.id)
            params.put("BankAccountNumber", args?.accountNumber)
            params.put("IBAN", args?.iban.orEmpty())
            params.put("VisitType", args?.visitType)
            requestParams.put("RequestParams", params)
            // The argument order (encoded body, then the pdfFiles, images and wordFiles lists)
            // matches the resubmit call and must follow the ApiService signature.
            val data = apiService.submitCalviTix(
                requestEncryptor.encode(requestParams).toRequestBody("text/plain".toMediaTypeOrNull()),
                pdfFiles,
                images,
                wordFiles
            )
            Result.success(data)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
