/*
 * Calls here resolve to the top-level functions that take the context explicitly, not to these
 * extensions, since they pass one more argument.
 */
package di

import android.content.Context
import app.json.PreferenceStore

// The functions of AppPreferences.kt in the receiver form Kotlin callers use.

fun Context.getLoginResponseStr(): String = getUser(this)

fun Context.getLanguage(): String = getLanguage(this)

fun Context.getCountry(): String = getCountry(this)

fun Context.getCountryCode(): String = getCountryCode(this)

fun Context.getFcmToken(): String = getFcmToken(this)

fun Context.setUser(user: String) = setUser(this, user)

fun Context.setUserLoggedIn(login: String) = setUserLoggedIn(this, login)

fun Context.setLanguage(language: String) = setLanguage(this, language)

fun Context.setAppLocale(lang: String): Context = setAppLocale(this, lang)

/**
 * A plain function, not an extension, that does the same as Context.setLanguage.
 */
fun saveLanguage(context: Context, language: String) = setLanguage(context, language)

/**
 * Writes any key directly through PreferenceStore, outside the named setters.
 */
fun Context.savePreference(key: String, value: String) =
    PreferenceStore.getInstance(this).putString(key, value)
