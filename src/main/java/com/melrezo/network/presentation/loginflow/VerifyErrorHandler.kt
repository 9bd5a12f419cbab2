package com.melrezo.network.presentation.loginflow

import android.content.Intent
import com.melrezo.network.R
import com.melrezo.network.presentation.completeprofile.CompleteProfileActivity
import com.melrezo.network.utils.AlertDialogHelper

/**
 * Routes a verification error by its code. Code "4" opens the profile-completion screen and passes
 * the activity's phone. Code "31" shows the message in a dialog that closes on OK. Other codes do
 * nothing.
 */
class VerifyErrorHandler(private val activity: VerifyingAccountActivity) : (String, String) -> Unit {
    override fun invoke(errorCode: String, errorMessage: String) {
        if (errorCode == "4") {
            Intent(activity, CompleteProfileActivity::class.java).apply {
                // This is the number with its leading 0 removed, not rawPhone.
                putExtra("phone", activity.phone)      // Reference phone from the activity
                activity.startActivity(this)            // Call startActivity on the activity context
            }
        } else if (errorCode == "31") {
            // The dialog is built the same way as in OtpErrorHandler, with the app title and the
            // server's message.
            val dialog = AlertDialogHelper(
                activity,
                activity.getString(R.string.app_name_title),
                errorMessage
            )

            dialog.setPositiveButton(R.string.ok, DismissVerifyOkAction(dialog))
            dialog.create().show()
        }
    }
}
