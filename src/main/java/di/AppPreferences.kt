/*
 * Stores and reads the user's profile, language, country, country code, login flag, logout status
 * and FCM token through the shared PreferenceStore, and also sets the app locale and builds a
 * custom-font SpannableString. Every setter, and the user, logout and FCM getters, call
 * PreferenceStore.setPreference before each access. The language, country and country-code getters
 * call it only when no instance exists yet, then read through PreferenceHelper and lowercase the
 * result. Each accessor needs PreferenceStore.instance to be non-null once setPreference has run,
 * or its `!!` throws.
 */
package di

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.util.DisplayMetrics
import androidx.core.content.res.ResourcesCompat
import app.json.PreferenceStore
import app.splash.PreferenceHelper
import com.melrezo.network.R
import com.melrezo.network.utils.CustomTypefaceSpan
import java.util.Locale

/**
 * The context is nullable, but `!!` throws NullPointerException when it is null, before anything
 * is written.
 */
fun setUser(context: Context?, user: String) {
    PreferenceStore.setPreference(context!!)
    PreferenceStore.instance!!.putString("user", user)
}

/**
 * The key "Language" is case-sensitive and must match the key that getLanguage reads.
 */
fun setLanguage(context: Context, language: String) {
    PreferenceStore.setPreference(context)
    PreferenceStore.instance!!.putString("Language", language)
}

fun setCountryCode(context: Context?, countryCode: String) {
    PreferenceStore.setPreference(context!!)
    PreferenceStore.instance!!.putString("countryCode", countryCode)
}


fun setCountry(context: Context?, country: String) {
    PreferenceStore.setPreference(context!!)
    PreferenceStore.instance!!.putString("country", country)
}


/**
 * The login flag is stored as a String under "IsUserLoggedIn", not as a Boolean.
 */
fun setUserLoggedIn(context: Context?, login: String) {
    PreferenceStore.setPreference(context!!)
    PreferenceStore.instance!!.putString("IsUserLoggedIn", login)
}

@SuppressLint("ResourceAsColor")
fun setAppLocale(context: Context, lang: String): Context {
    val resources: Resources = context.getResources()
    val configuration: Configuration
    val displayMetrics: DisplayMetrics
    // An empty lang returns the context untouched, so the current locale stays in effect.
    if (lang.equals("", ignoreCase = true)) {
        return context
    }
    val locale = Locale(lang)
    // This changes the JVM-wide default locale, so the lowercase(Locale.getDefault()) calls in the
    // getters below use the new language afterwards.
    Locale.setDefault(locale)
    configuration = android.content.res.Configuration()
    configuration.setLocale(locale)
    displayMetrics = resources.displayMetrics
    resources.updateConfiguration(configuration, displayMetrics)

    // The change is applied in place to the Resources of the given context, so the same context is
    // returned.
    return context
}

fun getUser(context: Context): String {
    PreferenceStore.setPreference(context)
    // A missing key yields the default "", so the `!!` only throws if the store itself hands back
    // null.
    return PreferenceStore.instance!!.getString("user", "")!!
}

fun getLanguage(context: Context) : String {
    // Initialising only when no instance exists lets an already-set store be reused, unlike the
    // setters, which re-run setPreference on every call.
    if (PreferenceStore.instance == null) {
        PreferenceStore.setPreference(context)
    }
    val language : String = PreferenceHelper.getPreference(PreferenceStore.instance!!, "Language","")
    // For example, a stored "EN" comes back as "en"; callers always get lower case.
    return language.lowercase(Locale.getDefault())
}

fun getCountry(context: Context) : String {
    if (PreferenceStore.instance == null) {
        PreferenceStore.setPreference(context)
    }
    val country : String = PreferenceHelper.getPreference(PreferenceStore.instance!!, "country","")
    return country.lowercase(Locale.getDefault())
}

fun getCountryCode(context: Context) : String {
    if (PreferenceStore.instance == null) {
        PreferenceStore.setPreference(context)
    }
    val countryCode : String = PreferenceHelper.getPreference(PreferenceStore.instance!!, "countryCode","")
    return countryCode.lowercase(Locale.getDefault())
}

fun getLogoutStatus(context: Context?): String {
    PreferenceStore.setPreference(context!!)
    return PreferenceStore.instance!!.getString("isLogout", "")!!
}

fun getFcmToken(context: Context): String {
    PreferenceStore.setPreference(context)
    return PreferenceStore.instance!!.getString("fcm_token", "")!!
}

fun createCustomFontSpannable(context: Context, title: String, size: Int = 16): SpannableString {
    val spannableString = SpannableString(title)
    // If the font can't be loaded, let yields null and that null is what setSpan receives.
    val typeface = ResourcesCompat.getFont(context, R.font.the_sans_plain)
    // The span covers the whole title, 0 to length. With INCLUSIVE_INCLUSIVE, text inserted at
    // either end also takes the font.
    spannableString.setSpan(
        typeface?.let { CustomTypefaceSpan("", it, size) },
        0, // specify the starting index where the custom font should start applying
        spannableString.length, // specify the ending index where the custom font should end applying
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )
    return spannableString
}
