package di

import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.DependentX

/**
 * Process-wide, in-memory session state. Nothing here saves it, so every value returns to its
 * default when the process restarts.
 */
object UserSession {
    var isFirstLaunch: Boolean = false
    var token: String = ""
    var language: String = ""
    var countryCode: String = ""
    var isLoggedIn: Boolean = false
    var isTermsAccepted: Boolean = false
    var stateName: String = ""
    var cityName: String = ""
    var userName: String = ""
    var deviceId: String = ""
    var fcmToken: String = ""
    var dependent: DependentX = DependentX()
    var policyNumber: String = ""
    var memberId: String = ""
    var userAvatarUrl: String = ""
    var isGuest: Boolean = false
    var isNotificationsEnabled: Boolean = false
    var hasPendingUpdate: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mainPageResponsePayload : Home
}
