/*
 * Screen where the user enters the code sent to their phone. onCreate reads country and phone from
 * the intent and also keeps a copy of the phone without its leading zero. It wires the back,
 * resend and verify views to one click listener type, told apart by an index. It then starts a
 * three-minute countdown and observes the view model's send and verify results. The phone fields
 * and the progress methods are public, so the helper objects that receive this activity can use
 * them.
 */
package com.melrezo.network.presentation.loginflow

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import callbacks.ResendCountdownTimer
import callbacks.SendOtpObserver
import callbacks.VerifyOtpObserver
import callbacks.VerifyingClickListener
import com.kaopiz.kprogresshud.KProgressHUD
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.presentation.loginflow.viewmodels.MobileVerificationViewModel
import kotlinx.android.synthetic.main.activity_verifying_account.*

class VerifyingAccountActivity : BaseActivity() {

    val viewModel by viewModels<MobileVerificationViewModel>()
    private var progressHud: KProgressHUD? = null

    var country = ""
    var rawPhone = "" // phone as received
    var phone = "" // phone without leading 0


    companion object {
        const val DEFAULT_INDEX = 0
    }

    // Back opens the phone entry screen as a new activity and finishes this one, instead of only
    // popping this one off the stack.
    override fun onBackPressed() {
        startActivity(Intent(this@VerifyingAccountActivity, EnterPhoneNumberActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verifying_account)

        // A missing extra turns into the literal string "null", because toString on a null String?
        // returns "null".
        country = intent.getStringExtra("country").toString()
        rawPhone = intent.getStringExtra("phone").toString()
        phone = intent.getStringExtra("phone").toString()

        // Only one leading zero is removed. For example, "0712" becomes "712", and "00712" becomes
        // "0712".
        if (phone.startsWith("0")) {
            phone = phone.substring(1, phone.length)
        }

        // The index picks the action in VerifyingClickListener: 0 for back, 1 for resend, 2 for
        // verify.
        backImageView.setOnClickListener(VerifyingClickListener
        (this@VerifyingAccountActivity,DEFAULT_INDEX))
        // resend code
        resendCodeTextView.setOnClickListener(VerifyingClickListener(
            this@VerifyingAccountActivity,
            1))
        // verify entered code
        verifyButton.setOnClickListener(VerifyingClickListener(
            this@VerifyingAccountActivity,
            2))

        val fullText = getString(R.string.code_expires_in)

        timer_text_view.text = fullText

        // three minute countdown
        ResendCountdownTimer(this@VerifyingAccountActivity,3 * 60 * 1000L).start()

        // Observing with this activity as lifecycle owner means updates arrive only while it is
        // started and stop once it is destroyed.
        viewModel.sendOtpResult.observe(this, SendOtpObserver(this@VerifyingAccountActivity))

        viewModel.verifyOtpResult.observe(this, VerifyOtpObserver(this@VerifyingAccountActivity))

    }



    fun showProgress() {
        // The HUD is built on the first call and reused afterwards. Because it is cancellable, the
        // user can close it before hideProgress runs.
        if (progressHud == null) {
            val hud = KProgressHUD(this@VerifyingAccountActivity)
            hud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            hud.setCancellable(true)
            hud.setAnimationSpeed(2)
            hud.setDimAmount(0.5f)
            progressHud = hud
        }

        progressHud?.show()
    }

    fun hideProgress() {
        progressHud?.dismiss()
    }


}
