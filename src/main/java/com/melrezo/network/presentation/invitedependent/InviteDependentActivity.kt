/*
 * Lets a signed-in user invite a dependent. It prefills the country code and flag from stored
 * settings and wires the back, country and invite views to one shared click handler. It also
 * renders results from viewModel.state, which it collects while the activity is started. A failure
 * shows an error, and a success opens a non-cancelable confirmation dialog carrying the server's
 * message.
 */
package com.melrezo.network.presentation.invitedependent

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import adapters.ActionClickListener
import app.listeners.DialogButtonClickListener
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.LoginResponsePayload
import di.Result2
import di.getCountry
import di.getCountryCode
import di.getUser
import kotlinx.coroutines.flow.collect
import ui.invite.InviteDependentClickHandler

class InviteDependentActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so the instance outlives configuration changes and keeps any
     * request already running.
     */
    val viewModel: InviteDependentViewModel by viewModels()

    /**
     * Stays null when no user is stored; onCreate fills it only from a non-empty stored value.
     */
    var loginPayload: LoginResponsePayload? = null

    @JvmField var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_dependent)
        // The state flow keeps no replay, so a collector started after recreation sees only
        // results emitted after it subscribes.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect { state ->
                when (state) {
                    is Result2.Failure -> {
                        // Failure and Success both dismiss progress first, while Loading calls
                        // finishProgress instead.
                        dismissProgress()
                        showError(this@InviteDependentActivity, state.error)
                    }
                    is Result2.Loading -> finishProgress()
                    is Result2.Success -> {
                        dismissProgress()
                        // When responseMessage is null, toString yields the text "null" rather
                        // than throwing.
                        val message = state.data.responseMessage.toString()
                        val dialog = Dialog(this@InviteDependentActivity)
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                        // Back presses and outside taps cannot close the dialog, so it is left
                        // only through its buttons, whose listeners both receive the dialog
                        // instance.
                        dialog.setCancelable(false)
                        dialog.setContentView(R.layout.invite_success_dialog_layout)
                        val window = dialog.window
                        // A transparent window background means only the layout's own drawing
                        // shows around the content.
                        window?.setBackgroundDrawable(
                            ColorDrawable(
                                ContextCompat.getColor(
                                    this@InviteDependentActivity,
                                    R.color.md_transparent
                                )
                            )
                        )
                        dialog.findViewById<TextView>(R.id.tvMessage).text = message
                        val anotherButton = dialog.findViewById<Button>(R.id.invite_anotherButton)
                        anotherButton.setOnClickListener(
                            DialogButtonClickListener(
                                dialog,
                                this@InviteDependentActivity,
                                this@InviteDependentActivity
                            )
                        )
                        val closeButton = dialog.findViewById<Button>(R.id.closeButton)
                        closeButton.setOnClickListener(
                            ActionClickListener(
                                dialog,
                                this@InviteDependentActivity
                            )
                        )
                        dialog.show()
                    }
                }
            }
        }

        // Holds the saved user as JSON, and an empty value skips parsing.
        val loginResponsQSealed: String = getUser(this)
        if (loginResponsQSealed != "") {
            loginPayload = Gson().fromJson(
                loginResponsQSealed,
                LoginResponsePayload::class.java
            )
        }

        // The country name wins over the stored code, so "jordan" gives 962 whatever the code is.
        // Otherwise a code of "970" gives 970, and any other code, including none, falls back to
        // 972.
        val customizeCountry = if (getCountry(this) == "jordan") {
            "962"
        } else if (getCountryCode(this) == "970") {
            "970"
        } else {
            "972"
        }

        // customizeCountry is always one of these three values, so exactly one branch runs. Both
        // 970 and 972 show palestine_flag.
        when (customizeCountry) {
            "962" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("962")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.jordan_flag)
            }
            "970" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("970")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.palestine_flag)
            }
            "972" -> {
                findViewById<EditText>(R.id.countryCodeTextView).setText("972")
                findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.palestine_flag)
            }
        }

        // The second argument selects which action the shared handler performs for each view
        findViewById<ImageView>(R.id.backImageView).setOnClickListener(InviteDependentClickHandler(this, 0))
        findViewById<LinearLayout>(R.id.countryLL).setOnClickListener(InviteDependentClickHandler(this, 1))
        findViewById<Button>(R.id.inviteButton).setOnClickListener(InviteDependentClickHandler(this, 2))
    }

}
