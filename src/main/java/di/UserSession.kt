package di

import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.DependentX

/**
 * Process-wide, in-memory session state. Nothing here saves it, so every value returns to its
 * default when the process restarts.
 */
object UserSession {
    @JvmField var isFirstLaunch: Boolean = false
    @JvmField var token: String = ""
    var language: String = ""
    @JvmField var countryCode: String = ""
    @JvmField var isLoggedIn: Boolean = false
    @JvmField var isTermsAccepted: Boolean = false
    @JvmField var stateName: String = ""
    @JvmField var cityName: String = ""
    var userName: String = ""
    var deviceId: String = ""
    var fcmToken: String = ""
    @JvmField var dependent: DependentX = DependentX()
    var policyNumber: String = ""
    var memberId: String = ""
    var userAvatarUrl: String = ""
    var isGuest: Boolean = false
    @JvmField var isNotificationsEnabled: Boolean = false
    @JvmField var hasPendingUpdate: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mainPageResponsePayload : Home
}
