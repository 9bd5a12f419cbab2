/*
 * Declares the app-wide calls: legal texts, language and notification settings, the notification
 * list with its read and seen marks, account validation, and provider reviews.
 */
package repositories

import com.melrezo.network.domain.model.Base
import com.melrezo.network.models.ChangeLanguageResponsePayload
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.NotificationPayloadJSONModel
import com.melrezo.network.models.NotificationsResponsePayload
import com.melrezo.network.models.PrivacyPolicy
import com.melrezo.network.models.TermsConditions
import di.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Implemented by CommonRepositoryImpl; each call emits Loading, then one Success or Failure.
 */
interface CommonRepository {
    fun termsConditions(): Flow<Result2<TermsConditions>>
    fun privacyPolicy(): Flow<Result2<PrivacyPolicy>>
    fun changeLanguage(): Flow<Result2<ChangeLanguageResponsePayload>>
    fun changeNotifications(notificationStatus: String): Flow<Result2<LoginResponsePayload>>
    /**
     * The page size is passed as a String, not a number.
     */
    fun loadNotifications(pageSize: String): Flow<Result2<NotificationsResponsePayload>>
    /**
     * Returns NotificationPayloadJSONModel, the same model NotificationsAdapter parses from each
     * row's payload.
     */
    fun notificationsMarkRead(notificationId: String): Flow<Result2<NotificationPayloadJSONModel>>
    fun notificationsMarkSeen(notificationId: String, mode: String): Flow<Result2<Base>>
    /**
     * Validation replies with a full LoginResponsePayload, just as log-in does.
     */
    fun checkValidate(mobile: String, password: String, birthDate: String, subscriberNumber: String, email: String): Flow<Result2<LoginResponsePayload>>
    /**
     * All nine arguments are Strings, Rate included, so a swapped pair still compiles.
     */
    fun addRateReview(SeqId: String, IsElectronic: String, SubscriberName: String, InsurerId: String, HCPId: String, BRNId: String, HCPName: String, Rate: String, Review: String): Flow<Result2<Base>>
}
