/*
 * Holds process-wide, in-memory session values in a singleton; nothing here writes them to
 * preferences. Several values are @JvmField fields paired with a Kotlin alias that delegates to
 * the field by property reference. Java code and Kotlin code therefore read and write the same
 * storage under different names.
 */
package di

import com.melrezo.network.domain.model.Home
import com.melrezo.network.models.DependentX

object UserSession {
    @JvmField var firstLaunch: Boolean = false
    /**
     * Delegating to ::firstLaunch means reading or assigning isFirstLaunch reads or writes
     * firstLaunch itself; there is no second copy.
     */
    var isFirstLaunch by ::firstLaunch
    /** "is_filled" while a dependant's profile is shown (also named profileState), else "". */
    @JvmField var token: String = ""
    var profileState by ::token
    @JvmField var language: String = ""
    @JvmField var countryCode: String = ""
    @JvmField var loggedIn: Boolean = false
    var isLoggedIn by ::loggedIn
    @JvmField var termsAccepted: Boolean = false
    var isTermsAccepted by ::termsAccepted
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
    @JvmField var notificationsEnabled: Boolean = false
    var isNotificationsEnabled by ::notificationsEnabled
    @JvmField var hasPendingUpdate: Boolean = false
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mainPageResponse : Home

    fun setToken(value: String) {
        token = value
    }

    /**
     * Inside this object the name resolves to this member, which only changes memory, not to the
     * top-level setLanguage that persists to preferences.
     */
    fun setLanguage(value: String) {
        language = value
    }

    fun getLanguage() = language
}
