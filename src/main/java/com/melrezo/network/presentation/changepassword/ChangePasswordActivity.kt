/*
 * Wires the back and change buttons to ChangePasswordClickListener kinds 0 and 1, then collects
 * the ViewModel's results while the activity is started. A failure dismisses the progress and
 * shows the error; a success shows a non-cancelable dialog with the server's message.
 */
package com.melrezo.network.presentation.changepassword

import adapters.ActionClickListener
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.dialogs.ChangePasswordClickListener
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.data.dto.BaseResponse
import di.Result2

/**
 * Change password: ChangePasswordClickListener checks the three fields and sends the change; a
 * success dialog closes the screen (ActionClickListener kind 4).
 */
class ChangePasswordActivity : BaseActivity() {

    @JvmField
    val viewModelDelegate = viewModels<ChangePasswordViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        findViewById<View>(R.id.backImageView).setOnClickListener(ChangePasswordClickListener(this, 0))
        findViewById<View>(R.id.changePasswordButton).setOnClickListener(ChangePasswordClickListener(this, 1))
        // launchWhenStarted pauses collection while the activity is stopped, so no dialog is built
        // in the background.
        lifecycleScope.launchWhenStarted {
            viewModelDelegate.value.result.collect {
                when (it) {
                    Result2.Loading -> finishProgress()
                    is Result2.Failure -> {
                        dismissProgress()
                        showError(it.error)
                    }
                    is Result2.Success -> {
                        dismissProgress()
                        // Success data is typed Any, so it is cast to BaseResponse to read
                        // responseMessage.
                        val dialog = AlertDialog.Builder(this@ChangePasswordActivity).setCancelable(false)
                            .setMessage((it.data as BaseResponse<*>).responseMessage).setPositiveButton(R.string.ok, null).show()
                        // getButton returns the button only after show(), so the listener is set
                        // here; it replaces the default dismiss, leaving the tap to
                        // ActionClickListener.
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setOnClickListener(ActionClickListener(dialog, this@ChangePasswordActivity))
                    }
                }
            }
        }
    }
}
