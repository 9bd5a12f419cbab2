/*
 * Runs the contact-us screen, reading the phone and email from UserSession.mainPageResponse and
 * attaching ContactUsClickListener instances to four views. While the activity is started, it
 * handles events from ContactUsViewModel. Success and Failure both dismiss progress; Success also
 * clears the feedback input and shows the response message, while Failure shows the error. When
 * the permission result for callRequestCode comes back granted, callPhone dials the stored number,
 * and it starts the call only if CALL_PHONE is held.
 */
package com.melrezo.network.presentation.contactus

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import app.contactus.ContactUsClickListener
import di.Result2 as Result
import di.UserSession

class ContactUsActivity : BaseActivity() {
    /**
     * onRequestPermissionsResult reacts only to this request code, 1, so any request whose result
     * should place a call must use it.
     */
    val callRequestCode = 1
    val viewModel by viewModels<ContactUsViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        // launchWhenStarted suspends collection while the activity is below STARTED, and events
        // has no replay, so the view model's emit waits until the screen can take the value.
        lifecycleScope.launchWhenStarted {
            viewModel.events.collect { result ->
                when (result) {
                    is Result.Success -> {
                        dismissProgress()
                        // The input is cleared only on success, so a failed send keeps the typed
                        // feedback.
                        findViewById<EditText>(R.id.input_feedback).setText("")
                        // A null responseMessage shows an empty dialog.
                        showMessageDialog(result.data.responseMessage ?: "")
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        showErrorMessage(this@ContactUsActivity, result.error)
                    }
                    Result.Loading -> finishProgress()
                }
            }
        }

        val backImageView = findViewById<ImageView>(R.id.backImageView)

        // The second argument selects which view the listener handles.
        backImageView.setOnClickListener(ContactUsClickListener(this, 0))

        // A null contactUs leaves both text views empty.
        findViewById<TextView>(R.id.mobileNumberTextView).text =
            UserSession.mainPageResponse.contactUs?.phone
        findViewById<TextView>(R.id.emailTextView).text =
            UserSession.mainPageResponse.contactUs?.email

        findViewById<FloatingActionButton>(R.id.callFloatingActionButton).setOnClickListener(
            ContactUsClickListener(this, 1))

        findViewById<FloatingActionButton>(R.id.emailFloatingActionButton).setOnClickListener(
            ContactUsClickListener(this, 2))

        findViewById<Button>(R.id.submitButton).setOnClickListener(ContactUsClickListener(this, 3))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        if (requestCode == callRequestCode) {
            // An empty grantResults means the request was interrupted, and that is treated the
            // same as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A missing phone number yields the bare URI "tel:".
                callPhone(UserSession.mainPageResponse.contactUs?.phone ?: "")
            } else {
                Toast.makeText(
                    this@ContactUsActivity,
                    getString(R.string.call_permission_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    fun callPhone(mobile: String) {
        try {
            val intent = Intent(Intent.ACTION_CALL)
            intent.data = Uri.parse("tel:$mobile")
            // Starting ACTION_CALL without CALL_PHONE throws a SecurityException, so without the
            // permission this does nothing.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(intent)
            }
        } catch (e: Exception) {
            // Failures, such as no app handling the intent, are only logged, and the tap ends
            // silently.
            e.printStackTrace()
        }
    }
}
