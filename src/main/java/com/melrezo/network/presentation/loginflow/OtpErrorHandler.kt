/*
 * Reacts to an error reported as a code and message pair. Only code "31" shows a dialog with the
 * message under the app title, and its OK button closes it. Every other code is ignored.
 */
package com.melrezo.network.presentation.loginflow

import com.melrezo.network.R
import com.melrezo.network.utils.AlertDialogHelper

class OtpErrorHandler(private val activity: VerifyingAccountActivity) : (String, String) -> Unit {
    override fun invoke(errorCode: String, errorMessage: String) {
        if (errorCode == "31") {
            val dialog = AlertDialogHelper(
                activity,
                activity.getString(R.string.app_name_title),
                errorMessage
            )

            dialog.setPositiveButton(R.string.ok, DismissOnOk(dialog))
            dialog.create().show()
        }
    }
}
