/*
 * Sign-in screen that prefills the phone field from UserSession and picks the dialing code and
 * flag from stored preferences, using the same rules as the phone entry screen. On Sign In it
 * calls viewModel.login with the full "+"-prefixed number, an empty second argument and the OTP
 * passed in the intent. Results pass through networkCallForNewActivity: error code "4" opens
 * CompleteProfileActivity, and retries are handed to recall.
 */
package com.melrezo.network.presentation.loginflow

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import app.listeners.MultiActivityListener
import app.json.PreferenceStore
import app.splash.PreferenceHelper
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.presentation.completeprofile.CompleteProfileActivity
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity
import com.melrezo.network.presentation.loginflow.viewmodels.LoginViewModel
import di.UserSession
import java.util.Locale

class LoginActivity : BaseActivity() {
    private val viewModel: LoginViewModel by viewModels()
    /**
     * Filled from the launching intent's "otp" extra in onCreate; when that extra is absent, login
     * receives "".
     */
    private var otpCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_login)
        otpCode = intent.getStringExtra("otp") ?: ""

        findViewById<EditText>(R.id.phoneNumberEditText).apply {
            setText(
                UserSession.userName
            )
        }
        val country = PreferenceHelper.getPreference(
            PreferenceStore.getInstance(this),
            "country",
            ""
        )

        // The order is the same as on the phone entry screen. For example, an empty country with
        // countryCode "970" gives "970", and an empty countryCode gives "972".
        var countryCode = when {
            country.lowercase(Locale.getDefault()) == "jordan" -> "962"
            PreferenceHelper.getPreference(
                PreferenceStore.getInstance(this),
                "countryCode",
                ""
            ).lowercase(Locale.getDefault()) == "970" -> "970"

            else -> "972"
        }
        when (countryCode) {
            "970" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("970")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.palestine_flag)
            }
            "962" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("962")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.jordan_flag)

            }
            "972" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("972")
                findViewById<ImageView>(R.id.countryFlagImageView)
                    .setImageResource(R.drawable.palestine_flag)
            }
        }

        // Written as the string "true" each time onCreate runs; the !! means a null store throws
        // here.
        PreferenceStore.getInstance(this)!!.putString("isLoginScreen", "true")

        findViewById<ImageView>(R.id.backImageView).setOnClickListener { finish() }
        findViewById<Button>(R.id.signInButton).setOnClickListener {
            // The second argument is always an empty string; the number is built as "+" + code +
            // the typed text, for example "+962" + "123456".
            viewModel.login(
                "+" + findViewById<EditText>(R.id.countryCodeTextView).text +
                findViewById<EditText>(R.id.phoneNumberEditText).text.toString(), "", otpCode
            )
        }

        // Forgot password finishes this screen, so going back from it does not return here.
        findViewById<TextView>(R.id.forgotPasswordTextView).setOnClickListener {
            startActivity(Intent(this, ForgotPasswordActivity::class.java))
            finish()
        }
        findViewById<LinearLayout>(R.id.countryLL).setOnClickListener {
            PopupMenu(this, it).apply {
                menu.add(getString(R.string.jordan))
                menu.add(getString(R.string.palestine))
                setOnMenuItemClickListener(MultiActivityListener(this@LoginActivity))
            }.show()
        }

        // Only error code "4" is handled on failure, and this screen is not finished in that case,
        // so back from profile completion returns here; each retry is passed to recall with the
        // callback's argument.
        viewModel.loginResult.observe(this,this.networkCallForNewActivity(
            onFailure = { errorCode, errorMessage ->
                if (errorCode == "4") {
                    val intent = Intent(this, CompleteProfileActivity::class.java)
                    // Only the local part of the number is passed, without the country code.
                    intent.putExtra("phone", findViewById<EditText>(R.id.phoneNumberEditText).text.toString() )
                    startActivity(intent)
                }
            },retryCallback = {recall(it)}
        ) )
    }
}
