/*
 * Applies the stored locale, shows the splash layout and queues the redirect. Whether a language
 * is stored decides between the first-run and returning flows.
 */
package com.melrezo.network.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.splash.SplashRedirectTask
import com.melrezo.network.R
import di.getLanguage
import di.setAppLocale

/**
 * The launcher. Once shown, a first run (no language stored yet) goes on to the language and
 * country choice, a returning user to MainActivity.
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        /** 0 on a first run, 1 for a returning user: the kind SplashRedirectTask redirects by. */
        @JvmField
        var initialState = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // a stored language holds from a cold start on
        setAppLocale(getLanguage(this))
        setContentView(R.layout.activity_splash)
        // An empty stored language gives 0; any value such as "en" gives 1.
        initialState = if (getLanguage(this) == "") 0 else 1
        // post defers the task until the main thread has finished creating this activity.
        Handler(Looper.getMainLooper()).post(SplashRedirectTask(this, initialState))
    }
}
