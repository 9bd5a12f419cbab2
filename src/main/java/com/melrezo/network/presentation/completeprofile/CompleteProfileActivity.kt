/*
 * Collects a phone number, full name, birth date and gender, checks the phone number locally, and
 * submits the form through CompleteProfileViewModel. The validate button runs isPhoneNumberValid,
 * whose onInputValid callback asks the view model to call the repository. Each Result2 the
 * repository emits comes back through the view model's loginResult flow, which this activity
 * collects while started. On success the payload is stored as JSON in PreferenceStore, the user is
 * marked logged in and MainActivity opens; on failure an error dialog is shown. The country-code
 * field and flag are preset from stored preferences.
 */
package com.melrezo.network.presentation.completeprofile

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.json.PreferenceStore
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.activities.MainActivity
import com.melrezo.network.base.BaseActivity
import di.Result2
import di.UserSession
import java.util.Locale
import kotlinx.coroutines.launch

class CompleteProfileActivity : BaseActivity() {
    /**
     * The view model holds the submit flow, so the collector below and the button's submission
     * talk through the same instance.
     */
    private val viewModel: CompleteProfileViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complete_profile)
        // The phone-number field, not a name field, is the one prefilled here with
        // UserSession.userName.
        val nameTextView = findViewById<EditText>(R.id.phoneNumberEditText)
        nameTextView.setText(UserSession.userName)
        // loginResult has no replay, so only results emitted while this collector is subscribed
        // reach the screen.
        lifecycleScope.launchWhenStarted {
            viewModel.loginResult.collect { imageResultFlow ->
                when (imageResultFlow) {
                    is Result2.Success -> {
                        // Gson turns the payload into a JSON string so PreferenceStore, which
                        // stores strings, can keep it under "user".
                        val userObject = Gson().toJson(imageResultFlow.data)
                        PreferenceStore.getInstance(this@CompleteProfileActivity).saveString("user", userObject)
                        PreferenceStore.getInstance(this@CompleteProfileActivity).saveString("IsUserLoggedIn", "true")
                        val intent = Intent(this@CompleteProfileActivity, MainActivity::class.java)
                        // The activity also calls finish, so Back does not return to this form
                        // after a successful submit.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        startActivity(intent)
                        finish()
                    }

                    Result2.Loading -> {
                        finishProgress()
                    }

                    is Result2.Failure -> {
                        dismissProgress()
                        // Only error code "4" does anything more on the positive action, showing
                        // the message in a second dialog; other codes just close.
                        showErrorDialog(
                            this@CompleteProfileActivity,
                            imageResultFlow.error,
                            onPositiveAction = { errorCode, errorMessage ->
                                when(errorCode){
                                    "4" -> {
                                        showMessageDialog(errorMessage)
                                    }
                                }
                            }
                        )
                    }
                }
            }
        }
        // The stored country wins over the stored code: "Jordan" gives "962" whatever the code;
        // any other country with code "970" gives "970"; anything else, including empty
        // preferences, gives "972".
        val defaultCountryCode = when(PreferenceStore.getInstance(this).getString("country", "").lowercase(Locale.getDefault())){
            "jordan" -> "962"
            else -> {
                when(PreferenceStore.getInstance(this).getString("countryCode", "").lowercase(Locale.getDefault())){
                    "970" -> "970"
                    else -> "972"
                }
            }
        }
        // Each of the three values the block above can produce has a branch; "970" and "972" both
        // show the Palestine flag.
        when (defaultCountryCode) {
            "970" ->{
                val countryCodeTextView = findViewById<EditText>(R.id.countryCodeTextView)
                countryCodeTextView.setText("970")
                val countryFlagImageView = findViewById<ImageView>(R.id.countryFlagImageView)
                countryFlagImageView.setImageResource(R.drawable.palestine_flag)
            }
            "962" -> {
                val countryCodeTextView = findViewById<EditText>(R.id.countryCodeTextView)
                countryCodeTextView.setText("962")
                val countryFlagImageView = findViewById<ImageView>(R.id.countryFlagImageView)
                countryFlagImageView.setImageResource(R.drawable.jordan_flag)
            }
            "972" -> {
                val countryCodeTextView = findViewById<EditText>(R.id.countryCodeTextView)
                countryCodeTextView.setText("972")
                val countryFlagImageView = findViewById<ImageView>(R.id.countryFlagImageView)
                countryFlagImageView.setImageResource(R.drawable.palestine_flag)
            }
        }
        findViewById<ImageView>(R.id.backImageView).setOnClickListener {
            finish()
        }
        // With focus disabled, a tap does not open the keyboard and goes to the click listener, so
        // the date can only come from the picker.
        findViewById<EditText>(R.id.input_birth_date).isFocusable = false
        findViewById<EditText>(R.id.input_birth_date).setOnClickListener {
            showDatePickDialog(this,2023) { date  ->
                findViewById<EditText>(R.id.input_birth_date).setText(date)
            }
        }
        findViewById<Button>(R.id.validateButton).setOnClickListener {
            val countryCodeTextView = findViewById<EditText>(R.id.countryCodeTextView).text.toString()
            val phoneNumber = findViewById<EditText>(R.id.phoneNumberEditText).text.toString()
            val fullName = findViewById<EditText>(R.id.input_full_name).text.toString()
            val birthDate = findViewById<EditText>(R.id.input_birth_date).text.toString()
            // With no gender checked the code is DEFAULT_CODE and the user is asked to choose one.
            val code = findViewById<RadioGroup>(R.id.genderRadioGroup).checkedRadioButtonId
            // With no gender checked this yields "Female", but that value is never sent, because
            // onInputValid stops at DEFAULT_CODE first.
            val gender = if (code == R.id.maleRadioButton) "Male" else "Female"

            if(isPhoneNumberValid(countryCodeTextView = countryCodeTextView
                , phoneNumber = phoneNumber
                , onInputValid = {
                    if(code == DEFAULT_CODE){
                        showMessageDialog("Please Select Your Gender")
                    }else{                        lifecycleScope.launch {
                        // The view model prefixes "+" to code and number, so code "970" with
                        // number "599000000" is sent as "+970599000000".
                        viewModel.checkValidate(countryCode = countryCodeTextView
                            ,phoneNumber = phoneNumber
                            ,birthDate = birthDate
                            , fullName = fullName
                            , gender = gender)
                    }}
                }, onInputError = {errorMessage ->
                    showMessageDialog(errorMessage)
                })
            ){}
        }
    }

    /**
     * Each path calls exactly one of the two callbacks and returns the matching Boolean. A bad
     * country code is reported before the number is looked at. For example, "059900000" (9 digits,
     * leading 0) fails both valid branches and reports a minimum of 10, an 8-digit number without
     * a leading 0 reports a minimum of 9, and a 13-digit number with a leading 0 reports a maximum
     * of 12.
     */
    private fun isPhoneNumberValid(countryCodeTextView: String, phoneNumber: String,onInputError: (String) -> Unit, onInputValid: () -> Unit) : Boolean {
        // A number starting with 0 needs 10 to 12 digits, any other number more than 8

        if(!countryCodeTextView.isValidCountryCode()){
            onInputError("Invalid Country Code")
            return false
        }

        return if (phoneNumber.startsWith("0") && phoneNumber.length in 10..12) {
            onInputValid()
            true
        } else if(!phoneNumber.startsWith("0") && phoneNumber.length > 8) {
            onInputValid()
            true
        } else if (phoneNumber.length < 10){
            if(phoneNumber.startsWith("0")){
                onInputError("The Minimum phone Length is 10")
                false
            }else{
                onInputError("The Minimum phone Length is 9")
                false
            }
        } else if (phoneNumber.length > 12 ){
            if(phoneNumber.startsWith("0")){
                onInputError("The Maximum phone Length is 12")
                false
            }else{
                onInputError("The Maximum phone Length is 10")
                false
            }
        } else{
            onInputError("Pleas Enter You Phone Number")
            false
        }
    }

    companion object {
        /**
         * RadioGroup's checked id when no gender has been chosen (View.NO_ID).
         */
        const val DEFAULT_CODE = -1
    }
}
