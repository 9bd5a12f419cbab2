/*
 * Lets a user request a password reset: it collects the view model's result flow to toggle
 * progress and show either an error or the server's message, prefills the country code and flag
 * from stored preferences, and attaches a ForgotPasswordClickListener to three views. Each
 * listener receives this activity and an index telling which view it belongs to.
 */
package com.melrezo.network.presentation.forgotpassword

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.ForgotPasswordResponsePayload
import app.forgotpassword.ForgotPasswordClickListener
import app.json.PreferenceStore
import di.Result2 as Result
import java.util.Locale

class ForgotPasswordActivity : BaseActivity() {

    val viewModel: ForgotPasswordViewModel by viewModels()

    /**
     * Exposed as a plain Java field and starts at INITIAL_STATE; no code in this file changes it.
     */
    @JvmField var countryCodeIndex = INITIAL_STATE

    companion object {
        const val  INITIAL_STATE = 0
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)

        // launchWhenCreated pauses collection while the lifecycle is below CREATED and cancels it
        // on destroy; because the flow keeps no replay, results emitted while nobody collects are
        // lost.
        lifecycleScope.launchWhenCreated {
            viewModel.result.collect { value: Result<ForgotPasswordResponsePayload> ->
                when(value) {
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@ForgotPasswordActivity, value.error)
                    }
                    // Loading calls finishProgress, while both end states call dismissProgress.
                    Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Success -> {
                        dismissProgress()
                        showMessageDialog(value.data.responseMessage)
                    }
                }
            }
        }

        val deviceLocaleCountryString = PreferenceStore.getAppPreferenceInstance(this)
            .getActivePreference("country", "").lowercase(Locale.getDefault())

        // Falls back to 972 when neither Jordan nor the 970 code is stored
        val countryCode = if (deviceLocaleCountryString == "jordan") {
            "962"
        } else if (PreferenceStore.getAppPreferenceInstance(this)
                .getActivePreference("countryCode", "").lowercase(Locale.getDefault()) == "970") {
            "970"
        } else {
            "972"
        }

        // The if above yields only 962, 970 or 972, so one branch always sets both views: a stored
        // country of "Jordan" becomes "jordan" and gives 962 whatever countryCode holds; an empty
        // country with countryCode "970" gives 970; anything else gives 972.
        when (countryCode) {
            "972" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("972")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.palestine_flag)
            }
            "970" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("970")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.palestine_flag)
            }
            "962" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("962")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.jordan_flag)
            }
        }

        findViewById<ImageView>(R.id.backImageView).setOnClickListener(ForgotPasswordClickListener(this, 0))
        findViewById<Button>(R.id.nextButton).setOnClickListener(ForgotPasswordClickListener(this, 1))
        findViewById<LinearLayout>(R.id.countryLL).setOnClickListener(ForgotPasswordClickListener(this, 2))
    }
}
