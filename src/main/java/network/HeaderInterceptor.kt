/*
 * Stamps every outgoing OkHttp request with client headers, then passes the rebuilt request down
 * the chain. The values come from context helpers: a dialling code picked from the country, the
 * language, the push token, a device type chosen by which mobile services answer, and a session
 * token when a user is stored.
 */
package network

import android.content.Context
import android.util.Base64
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.melrezo.network.models.LoginResponsePayload
import di.getCountry
import di.getCountryCode
import di.getFcmToken
import di.getLanguage
import di.getUser
import okhttp3.Response
import idroid.android.locationkit.utils.DistributeType
import java.io.IOException
import okhttp3.Interceptor
import datasource.OfflineDataSource

class HeaderInterceptor(
    private val store: OfflineDataSource,
    private val context: Context,
) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        // Jordan is checked first; otherwise any code other than "970" maps to "972", so only a
        // non-Jordan "970" stays "970".
        val countryCode = when {
            context.getCountry() == "jordan" -> "962"
            context.getCountryCode() != "970" -> "972"
            else -> "970"
        }
        // Flag 0 is Base64.DEFAULT, which ends the output with a newline; the replace strips it so
        // the header value stays on one line.
        val credentials = String(
            Base64.encode(":".toByteArray(), 0),
            charset = Charsets.UTF_8
        ).replace("\n", "")
        val request = original.newBuilder().run {
            // header replaces any value the caller already set, while the addHeader calls below
            // append next to existing values of the same name.
            header("Authorization", credentials)
            header("Country-Code", countryCode)
            addHeader("Accept-Language", context.getLanguage().capitalize())
            addHeader("Fcm-Token", context.getFcmToken())
            addHeader("User-Agent", "Android-63.3")
            addHeader("Current-Version", "63.3")
            // Google services count only when Huawei services are unavailable.
            val distributeType =
                if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context) != 0 &&
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0
                ) {
                    DistributeType.GOOGLE_SERVICES
                } else {
                    DistributeType.HUAWEI_SERVICES
                }
            val deviceType =
                when (distributeType) {
                    DistributeType.HUAWEI_SERVICES -> {
                        "Huewai"
                    }
                    DistributeType.GOOGLE_SERVICES -> {
                        "Android"
                    }
                }
            addHeader("Device-Type", deviceType)
            // Session-Token is sent only when the stored user string is non-empty; that string is
            // parsed as a login payload to read the token.
            getUser(context).takeIf { it.isNotEmpty() }?.let {
                val logInResponsePayload = GsonHelper.fromJson(it, LoginResponsePayload::class.java)
                logInResponsePayload.userInfo.sessionToken.let { token ->
                    addHeader(
                        "Session-Token",
                        token
                    )
                }
            }
            build()
        }
        return chain.proceed(request)
    }
}
