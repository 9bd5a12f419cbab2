/*
 * A shared base for screens with three roles. It holds the Hilt component, so injected ViewModels
 * resolve through this activity. It owns one lazily built progress HUD, with show and hide helpers
 * under several names. It also funnels errors, since every showError spelling ends in
 * showErrorDialog. networkCallForNewActivity builds a LiveData Observer that combines these roles:
 * progress while loading, then storing a log-in and navigating, a server-error callback, or a
 * retry prompt.
 */
package com.melrezo.network.base

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.UiHelpers
import com.google.gson.Gson
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrezo.network.R
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.utils.AlertDialogHelper
import com.melrezo.network.utils.MelreZoError
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import di.Result2
import di.setUser
import di.setUserLoggedIn

/**
 * Base of the app's screens: the progress HUD and the error and message dialogs they show.
 * `by viewModels()` gets its ViewModels from di.ApplicationComponentImpl through this activity's component.
 */
open class BaseActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    /**
     * Lazy, so the component manager is created only when first asked for, after the activity
     * exists.
     */
    private val activityComponentManager by lazy { ActivityComponentManager(this) }

    override fun componentManager(): GeneratedComponentManager<*> = activityComponentManager

    override fun generatedComponent(): Any = activityComponentManager.generatedComponent()

    /**
     * Hilt's factory wraps the default one, which stays as the fallback.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    /**
     * Built once on first use and reused. It cannot be cancelled, so the user cannot dismiss it
     * while a request runs.
     */
    val progressHUD: KProgressHUD by lazy {
        KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setCancellable(false)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
    }

    /** Shows the progress HUD while a request runs (screens call it on Loading). */
    fun finishProgress() {
        // The isShowing checks make repeated calls do nothing extra, e.g. two Loading results in a
        // row.
        if (!progressHUD.isShowing) progressHUD.show()
    }

    fun dismissProgress() {
        if (progressHUD.isShowing) progressHUD.dismiss()
    }

    /**
     * Both lookups search the view tree on every call; subclasses may override them.
     */
    open fun findCachedViewById(id: Int): View? = findViewById(id)

    open fun findCachedView(id: Int): View? = findViewById(id)

    fun showError(error: MelreZoError) = showErrorDialog(this, error)

    fun showError(activity: Activity, error: MelreZoError) = showErrorDialog(activity, error)

    /**
     * Code "6" goes to the shared response alert; any other error gets a dialog (the SSL, try-again
     * or connection text for codes "123", "403" and lost connections, else the server's message)
     * whose OK runs onPositiveAction with the code and message.
     */
    fun showErrorDialog(
        activity: Activity,
        error: MelreZoError,
        onPositiveAction: ((String, String) -> Unit)? = null
    ) {
        // Code "6" returns before any dialog is built, so onPositiveAction never runs for it.
        if (error.errorCode == "6") return UiHelpers.showResponseAlert(activity, error.errorMessage)
        val message = when {
            // Timeouts and lost connections are matched as whole errors before any code is
            // checked, so they never reach the "123" or "403" branches.
            error == MelreZoError.ERROR_TIME_OUT || error == MelreZoError.ERROR_NO_INTERNET_CONNECTION ->
                getString(R.string.error_network_timeout)
            error.errorCode == "123" -> getString(R.string.error_message_sorry_ssl)
            error.errorCode == "403" -> getString(R.string.error_message_sorry_try_again)
            else -> error.errorMessage
        }
        val builder = AlertDialogHelper(activity, getString(R.string.error), message)
        // onPositiveAction is optional; when it is null, pressing OK runs nothing extra.
        builder.setPositiveButton(R.string.ok) { onPositiveAction?.invoke(error.errorCode, error.errorMessage) }
        builder.show().show()
    }

    fun showErrorDialogWithAction(activity: Activity, error: MelreZoError, action: ((String, String) -> Unit)?) =
        showErrorDialog(activity, error, action)

    open fun showMessageDialog(message: String) {
        AlertDialog.Builder(this).setTitle("").setMessage(message)
            .setPositiveButton(getString(R.string.ok)) { dialog, _ -> dialog.dismiss() }
            .create().show()
    }

    // The other names screens call these helpers by.
    fun showLoading() = finishProgress()

    fun hideLoading() = dismissProgress()

    fun showErrorMessage(error: MelreZoError) = showErrorDialog(this, error)

    fun showErrorMessage(activity: Activity, error: MelreZoError) = showErrorDialog(activity, error)

    fun handleError(activity: Activity, error: MelreZoError) = showErrorDialog(activity, error)

    fun showResponseAlert(activity: Activity, message: String) = UiHelpers.showResponseAlert(activity, message)

    /**
     * Observer of a request that leads to another screen: the HUD while it runs; a lost connection
     * offers a retry (while currentRetryCount < maxRetries); server errors go to onFailure; a log-in
     * is stored and opens the drawer.
     */
    fun <T> networkCallForNewActivity(
        onFailure: (String, String) -> Unit,
        retryCallback: (Any?) -> Unit,
        maxRetries: Int = 3,
        currentRetryCount: Int = 0
    ) = Observer<Result2<T>> {
        // Loading shows the HUD and returns; every other result hides it first.
        if (it == Result2.Loading) return@Observer finishProgress()
        dismissProgress()
        // Only a success whose payload is a LoginResponsePayload stores the user as JSON, marks
        // the log-in and opens MainActivity with CLEAR_TOP. Other successes match no branch and do
        // nothing more.
        if (it is Result2.Success && it.data is LoginResponsePayload) {
            setUser(this, Gson().toJson(it.data))
            setUserLoggedIn(this, "true")
            startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        } else if (it is Result2.Failure && it.error != MelreZoError.ERROR_TIME_OUT && it.error != MelreZoError.ERROR_NO_INTERNET_CONNECTION) {
            onFailure(it.error.errorCode, it.error.errorMessage)
        } else if (it is Result2.Failure && currentRetryCount < maxRetries) {
            AlertDialog.Builder(this).setMessage(R.string.error_network_timeout)
                .setPositiveButton(R.string.ok) { _, _ -> retryCallback(null) }.show()
        }
    }

    /** Retries by starting this screen again. */
    open fun recall(request: Any?) {
        // Relaunching with the same intent and finishing replays the screen's start, extras
        // included.
        startActivity(intent)
        finish()
    }
}
