/*
 * String key-value storage on one private SharedPreferences file, reached mostly through the
 * process-wide instance in the companion. The many get, put and remove names are aliases that all
 * end in getString, putString or remove, so every spelling reads and writes the same entries.
 */
package app.json

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's one preferences file: every key (user, Language, country, countryCode, fcm_token,
 * IsUserLoggedIn, isLogout, ...) is read and written here, whichever name a caller uses.
 */
class PreferenceStore(context: Context) {
    /**
     * applicationContext keeps the static instance from holding on to an activity.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("MelreZoPreferences", Context.MODE_PRIVATE)

    /** Java callers pass a second, unused argument. */
    constructor(context: Context, unused: Any?) : this(context)

    /**
     * The platform getter returns a nullable String, and the elvis keeps this return type
     * non-null.
     */
    fun getString(key: String, defaultValue: String): String =
        preferences.getString(key, defaultValue) ?: defaultValue

    fun getPreference(key: String, defaultValue: String) = getString(key, defaultValue)

    fun getActivePreference(key: String, defaultValue: String) = getString(key, defaultValue)

    /**
     * apply() updates memory at once and writes to disk in the background, so a following get
     * already sees the value.
     */
    fun putString(key: String, value: String) = preferences.edit().putString(key, value).apply()

    fun saveString(key: String, value: String) = putString(key, value)

    fun put(key: String, value: String) = putString(key, value)

    fun setPreference(key: String, value: String) = putString(key, value)

    fun updatePreference(key: String, value: String) = putString(key, value)

    fun remove(key: String) = preferences.edit().remove(key).apply()

    fun removePreference(key: String) = remove(key)

    /**
     * Opens a named preferences file. The keys themselves all live in this store's one file.
     */
    fun openPreferences(context: Context, name: String) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    companion object {
        /**
         * Public and mutable, read directly from Java; null until getInstance or setPreference
         * runs.
         */
        @JvmField
        var instance: PreferenceStore? = null

        /** Starts a fresh store on this context. */
        @JvmStatic
        fun setPreference(context: Context) {
            // This replaces any existing instance, while getInstance keeps the first store it made
            // and ignores later contexts.
            instance = PreferenceStore(context)
        }

        /** The shared store, made on first use. */
        @JvmStatic
        fun getInstance(context: Context): PreferenceStore =
            instance ?: PreferenceStore(context).also { instance = it }

        @JvmStatic
        fun get(context: Context) = getInstance(context)

        @JvmStatic
        fun getAppPreferenceInstance(context: Context) = getInstance(context)
    }
}
