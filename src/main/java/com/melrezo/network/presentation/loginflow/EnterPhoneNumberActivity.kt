/*
 * Collects a phone number and asks the view model to send an OTP to "+" + dialing code + number,
 * with the field prefilled from UserSession.userName and the code and flag picked from stored
 * preferences. The sendOtpResult observer shows the progress HUD while loading, shows an error
 * dialog on failure, and on success opens VerifyingAccountActivity with the country, the phone and
 * the result data, then finishes. A second observer on subscriberCheckResult goes through
 * networkCallForNewActivity. Its error codes "4" and "31" lead to the same verifying screen. Its
 * retries relaunch this activity with a higher retryCount.
 */
package com.melrezo.network.presentation.loginflow

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.PopupMenu
import app.listeners.MultiActivityListener
import app.json.PreferenceStore
import app.splash.PreferenceHelper
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.domain.model.Base
import com.melrezo.network.presentation.loginflow.viewmodels.MobileVerificationViewModel
import com.melrezo.network.utils.AlertDialogHelper
import di.Result2
import di.UserSession
import java.util.Locale

class EnterPhoneNumberActivity : BaseActivity() {
    /**
     * Built on the first showProgress call and reused after that; until then it stays null, so
     * dismissProgress2 does nothing.
     */
    private var progressHud: KProgressHUD? = null
    private val viewModel: MobileVerificationViewModel by viewModels()

    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retries so far, carried by the relaunching intent; maxRetries below is checked against it.
        retryCount = intent.getIntExtra("retryCount", 0)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_enter_phone_number)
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

        // A country of "jordan" (any case) wins first, then a stored countryCode of "970";
        // anything else, including empty preferences, falls to "972". For example, country
        // "Jordan" with countryCode "970" gives "962".
        var countryCode = when {
            country.lowercase(Locale.getDefault()) == "jordan" -> "962"
            PreferenceHelper.getPreference(
                PreferenceStore.getInstance(this),
                "countryCode",
                ""
            ).lowercase(Locale.getDefault()) == "970" -> "970"

            else -> "972"
        }
        // The when above yields only these three values, so one branch always runs; 970 and 972
        // both show the Palestine flag.
        when (countryCode) {
            "970" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("970")
                findViewById<ImageView>(R.id.countryFlagImageView)
                    .setImageResource(R.drawable.palestine_flag)
            }

            "962" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("962")
                findViewById<ImageView>(R.id.countryFlagImageView)
                    .setImageResource(R.drawable.jordan_flag)
            }
            "972" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("972")
                findViewById<ImageView>(R.id.countryFlagImageView)
                    .setImageResource(R.drawable.palestine_flag)
            }
        }
        findViewById<Button>(R.id.nextButton).setOnClickListener {
            // Storing the typed number here makes it the prefilled value the next time this screen
            // or LoginActivity opens.
            UserSession.userName = findViewById<EditText>(R.id.phoneNumberEditText).text.toString()
            // The number is sent exactly as typed, with no trimming. For example, code "972" and
            // number "123456" give "+972123456".
            viewModel.sendOTP(
                "+" + findViewById<EditText>(R.id.countryCodeTextView).text +
                findViewById<EditText>(R.id.phoneNumberEditText).text.toString()
            )
        }
        findViewById<LinearLayout>(R.id.countryLL).setOnClickListener {
            // Jordan or Palestine (970/972) from a popup; MultiActivityListener sets code and flag.
            PopupMenu(this, it).apply {
                menu.add(getString(R.string.jordan))
                menu.add(getString(R.string.palestine))
                setOnMenuItemClickListener(MultiActivityListener(this@EnterPhoneNumberActivity))
            }.show()
        }

        viewModel.sendOtpResult.observe(this) {
            when (it) {
                is Result2.Failure -> {
                    dismissProgress2()
                    showErrorDialogWithAction(this@EnterPhoneNumberActivity, it.error, null)
                }

                Result2.Loading -> {
                    showProgress()
                }

                is Result2.Success<*> -> {
                    dismissProgress2()
                    // The extras are read from the views when the result arrives, so edits made
                    // after tapping Next are the ones passed on; "country" carries the "+" and
                    // "phone" does not.
                    val intent = Intent(
                        this@EnterPhoneNumberActivity,
                        VerifyingAccountActivity::class.java
                    )
                    intent.putExtra(
                        "country",
                        "+" + findViewById<EditText>(R.id.countryCodeTextView).text
                    )
                    intent.putExtra(
                        "phone",
                        findViewById<EditText>(R.id.phoneNumberEditText).text.toString()
                    )
                    // The Success data must be a Base for this cast to hold.
                    intent.putExtra("subscriberResultCode", it.data as Base)
                    startActivity(intent)
                    finish()
                }
            }
        }
        // Only failure codes "4" and "31" are acted on here; other codes do nothing in this
        // lambda. The retry callback reuses this activity's own intent with retryCount + 1 and
        // finishes, so the new instance reads the higher count; the limit of 5 and the current
        // count are handed to networkCallForNewActivity.
        viewModel.subscriberCheckResult.observe(this, this.networkCallForNewActivity(
            onFailure = { errorCode, errorMessage ->
                if (errorCode == "4") {
                    openVerifyingAccount()
                } else if (errorCode == "31") {
                    val alertDialogHelper = AlertDialogHelper(
                        this,
                        getString(R.string.app_name_title),
                        errorMessage
                    )
                    alertDialogHelper.apply {
                        setPositiveButton(R.string.ok) { openVerifyingAccount() }
                        show().show()
                    }
                }
            }, retryCallback = {
                startActivity(intent.apply { putExtra("retryCount",retryCount + 1) })
                finish()
            }, maxRetries = 5 , currentRetryCount = retryCount)
        )
    }

    /**
     * Sends the same country and phone extras as the success path but no subscriberResultCode,
     * then finishes so back does not return here.
     */
    fun openVerifyingAccount(){
        val intent = Intent(this@EnterPhoneNumberActivity, VerifyingAccountActivity::class.java)
        intent.putExtra("country", "+" + findViewById<EditText>(R.id.countryCodeTextView).text)
        intent.putExtra("phone", findViewById<EditText>(R.id.phoneNumberEditText).text.toString())
        startActivity(intent)
        finish()
    }

    /**
     * The first call builds a cancellable indeterminate spinner with half dimming and shows it;
     * later calls show the same instance again.
     */
    fun showProgress() {
        val hud = progressHud
        if (hud == null) {
            progressHud = KProgressHUD(this).apply {
                setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                setCancellable(true)
                setAnimationSpeed(2)
                setDimAmount(0.5f)
                show()
            }
        } else {
            hud.show()
        }
    }

    /**
     * Back always finishes this activity, with no other handling.
     */
    override fun onBackPressed() {
        finish()
    }

    fun dismissProgress2() {
        progressHud?.dismiss()
    }
}
