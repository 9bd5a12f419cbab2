/*
 * Reacts to results from MainActivity's view model state. A failure hides the progress indicator
 * and shows the error. A success deletes the stored user, sets the isLogout flag and clears the
 * session user name. It then restarts MainActivity with CLEAR_TOP, so the activity rebuilds in its
 * logged-out layout and menu.
 */
package com.melrezo.network.activities

import android.content.Intent
import di.Result2
import di.UserSession
import kotlinx.coroutines.flow.FlowCollector
import app.json.PreferenceStore

class LoginStateObserver(private val activity: MainActivity) : FlowCollector<Result2<*>> {
    override suspend fun emit(value: Result2<*>) {

        when (value) {
            is Result2.Failure -> {
                activity.dismissProgress()
                activity.showError(activity, value.error)
            }
            is Result2.Success -> {
                // Uses the companion context that MainActivity.onCreate assigns. Collection only
                // starts once the activity is started, so the context is already set by then.
                PreferenceStore.getInstance(MainActivity.context).remove("user")
                PreferenceStore.getInstance(MainActivity.context).remove("IsUserLoggedIn")
                PreferenceStore.getInstance(MainActivity.context).put("isLogout", "true")
                UserSession.userName = "";
                val intent = Intent(MainActivity.context, MainActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                MainActivity.context.startActivity(intent)
            }
            else -> {}
        }
    }
}
