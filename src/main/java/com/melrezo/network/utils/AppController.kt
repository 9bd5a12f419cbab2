/*
 * Application class that prepares shared state when the process starts. It installs MultiDex on
 * base-context attach, and onCreate creates one PreferenceStore instance if none exists. It then
 * opens a fixed list of named preference files through that store, initializes Firebase Analytics
 * and finally publishes itself as appContext.
 */
package com.melrezo.network.utils

import android.content.Context
import androidx.multidex.MultiDex
import com.google.firebase.analytics.FirebaseAnalytics
import di.BaseApplication
import app.json.PreferenceStore

class AppController : BaseApplication() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        // Reuses an existing instance, so a store set up before onCreate is kept.
        if (PreferenceStore.instance == null) {
            PreferenceStore.instance = PreferenceStore(this)
        }
        val preferenceStore = PreferenceStore.instance!!

        preferenceStore.openPreferences(this, "LanguagePreferences")
        preferenceStore.openPreferences(this, "CountryPrefs")
        preferenceStore.openPreferences(this, "SubscriberPrefs")
        preferenceStore.openPreferences(this, "FCMPrefs")
        preferenceStore.openPreferences(this, "LogoutPrefs")
        preferenceStore.openPreferences(this, "LoginPrefs")
        preferenceStore.openPreferences(this, "UserLoginPrefs")
        preferenceStore.openPreferences(this, "UserLoggedInStatus")
        preferenceStore.openPreferences(this, "CountryCodePrefs")
        preferenceStore.openPreferences(this, "SubscriberId")


        FirebaseAnalytics.getInstance(this)
        // Set last, so appContext is still null while the preferences and analytics above are
        // being set up.
        appContext = this
    }

    companion object {
        var appContext: Context? = null
    }
}
