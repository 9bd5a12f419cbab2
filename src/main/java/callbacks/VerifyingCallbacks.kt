/*
 * Wires the code-verification screen's buttons and LiveData results. Clicks call the ViewModel
 * with the country prefix joined to the phone. The two observers then switch progress, hand
 * failures to error handlers and, on success, either restart the three-minute countdown or move to
 * LoginActivity carrying the typed code.
 */
package callbacks

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import com.melrezo.network.R
import com.melrezo.network.domain.model.Base
import com.melrezo.network.presentation.loginflow.LoginActivity
import com.melrezo.network.presentation.loginflow.OtpErrorHandler
import com.melrezo.network.presentation.loginflow.VerifyErrorHandler
import com.melrezo.network.presentation.loginflow.VerifyingAccountActivity
import di.Result2

/** Taps of VerifyingAccountActivity: 0 back, 1 resend the code, 2 verify the typed code. */
class VerifyingClickListener(private val activity: VerifyingAccountActivity, private val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.onBackPressed()
            // The number is plain concatenation, e.g. country "20" and phone "100" give "20100".
            1 -> activity.viewModel.sendOTP(activity.country + activity.phone)
            else -> activity.viewModel.verifyOtp(activity.country + activity.phone, otp(activity))
        }
    }
}

/**
 * The field is read fresh at each call, so verify and the LoginActivity extra both take the text
 * as it is typed at that moment.
 */
private fun otp(activity: VerifyingAccountActivity) = activity.findViewById<EditText>(R.id.otpEditText).text.toString()

/** Shows the time left of the code; resending is possible once it ran out. */
class ResendCountdownTimer(private val activity: VerifyingAccountActivity, millis: Long) : CountDownTimer(millis, 1000) {
    init {
        // Resend is disabled as soon as a timer is built, even before start is called.
        activity.findViewById<View>(R.id.resendCodeTextView).isEnabled = false
    }

    override fun onTick(left: Long) {
        // left is in milliseconds: 125000 gives 125000 / 60000 = 2 minutes and 125 % 60 = 5
        // seconds, shown as " 02:05".
        activity.findViewById<TextView>(R.id.timer_text_view).text =
            activity.getString(R.string.code_expires_in) + String.format(" %02d:%02d", left / 60000, left / 1000 % 60)
    }

    override fun onFinish() {
        // Shows "00:00" before resend is enabled again.
        onTick(0)
        activity.findViewById<View>(R.id.resendCodeTextView).isEnabled = true
    }
}

/** Result of a resend: the countdown starts again; errors go to OtpErrorHandler. */
class SendOtpObserver(private val activity: VerifyingAccountActivity) : Observer<Result2<Base>> {
    override fun onChanged(result: Result2<Base>) {
        // Loading only shows progress, and returning its Unit result ends the handler there.
        if (result == Result2.Loading) return activity.showProgress()
        activity.hideProgress()
        // A failure passes its code and message to OtpErrorHandler; any other result starts a new
        // 3 × 60 × 1000 = 180000 ms countdown.
        if (result is Result2.Failure) OtpErrorHandler(activity)(result.error.errorCode, result.error.errorMessage)
        else ResendCountdownTimer(activity, 3 * 60 * 1000L).start()
    }
}

/** Result of the check: a right code goes on to log-in with it; errors go to VerifyErrorHandler. */
class VerifyOtpObserver(private val activity: VerifyingAccountActivity) : Observer<Result2<Base>> {
    override fun onChanged(result: Result2<Base>) {
        if (result == Result2.Loading) return activity.showProgress()
        activity.hideProgress()
        if (result is Result2.Failure) return VerifyErrorHandler(activity)(result.error.errorCode, result.error.errorMessage)
        // The code is read again from the field, not from the server reply. Finishing drops the
        // verify screen, so back skips it.
        activity.startActivity(Intent(activity, LoginActivity::class.java).putExtra("otp", otp(activity)))
        activity.finish()
    }
}
