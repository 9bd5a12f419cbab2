/*
 * Lets the user pick a language (English or Arabic) and a country (Jordan or Palestine), holding
 * the choice in languageCode and countryCode. onCreate routes each radio button to its card, so
 * the card listeners are the one place that updates the fields and the styling. It then preselects
 * cards from the stored country and language. observeValues handles the view model's language
 * results: success saves the returned payload as the user, applies languageCode as the locale and
 * closes the screen, and failure dismisses the progress and shows the error.
 */
package com.melrezo.network.presentation.languageandcountry

import adapters.ActionClickListener
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.ChangeLanguageResponsePayload
import com.melrezo.network.models.LoginResponsePayload
import java.util.Locale
import kotlinx.android.synthetic.main.activity_change_language_and_country.*
import di.Result2 as Result
import di.UserSession
import di.getCountry
import di.getCountryCode
import di.getLanguage
import di.getUser
import di.setAppLocale
import di.setLanguage
import di.setUser
import di.setUserLoggedIn

class ChangeLanguageAndCountryActivity : BaseActivity() {

    val viewModel by viewModels<LanguageAndCountryViewModel>()

    /**
     * Set in onCreate to 1 when the stored country code is "972" and to 0 otherwise, the same
     * value as DEFAULT_INDEX.
     */
    var currentIndex = 0
    /**
     * Current picks; onCreate overwrites these defaults when it preselects the stored settings.
     */
    var languageCode: String = "en"
    var countryCode: String = "jordan"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_language_and_country)
        // a Palestine user who only changes the language keeps the stored code (ActionClickListener kind 11)
        currentIndex = if (getCountryCode(this) == "972") 1 else 0

        val loginResponse = getUser(this)
        // An empty stored user string gives null and is never handed to Gson.
        val loginResponsePayload = if (loginResponse != "") {
            val gson = Gson()
            gson.fromJson(loginResponse, LoginResponsePayload::class.java)
        } else {
            null
        }

        backImageView.setOnClickListener { finish() }
        // Stores the chosen country and code; a new language goes to the server for logged-in users
        // (the collector starts first: the view model's shared flow has no replay), guests only
        // apply it on this device.
        check_image_view.setOnClickListener(ActionClickListener(this, loginResponse))

        en_lang_card.setOnClickListener {
            languageCode = "en"
            english_radio.isChecked = true
            arabic_radio.isChecked = false
        }
        // A radio tap runs its card's listener, so the field, both radios and the card colours
        // change together.
        english_radio.setOnClickListener { en_lang_card.callOnClick() }
        ar_lang_card.setOnClickListener {
            languageCode = "ar"
            english_radio.isChecked = false
            arabic_radio.isChecked = true
        }
        arabic_radio.setOnClickListener { ar_lang_card.callOnClick() }
        jordan_lang_card.setOnClickListener {
            countryCode = "jordan"
            // The selected card gets md_bg_view1 with white text and the other gets md_bg_view6
            // with md_bg_view2 text; pal_lang_card applies the mirror image.
            jordan_lang_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_bg_view1))
            pal_lang_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_bg_view6))
            jordan_text_view.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))
            pal_text_view.setTextColor(ContextCompat.getColor(this, R.color.md_bg_view2))
            jordan_radio.isChecked = true
            pal_radio.isChecked = false
        }
        jordan_radio.setOnClickListener { jordan_lang_card.callOnClick() }
        pal_lang_card.setOnClickListener {
            countryCode = "palestine"
            jordan_lang_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_bg_view6))
            pal_lang_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_bg_view1))
            jordan_text_view.setTextColor(ContextCompat.getColor(this, R.color.md_bg_view2))
            pal_text_view.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))
            jordan_radio.isChecked = false
            pal_radio.isChecked = true
        }
        pal_radio.setOnClickListener { pal_lang_card.callOnClick() }


        // Any stored country other than "jordan", including an empty one, gets the Palestine
        // styling, which repeats pal_lang_card's listener inline.
        if (getCountry() == "jordan") {
            jordan_lang_card.callOnClick()
        } else {
            countryCode = "palestine"

            jordan_lang_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_bg_view6))

            pal_lang_card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.md_bg_view1))

            jordan_text_view.setTextColor(ContextCompat.getColor(this, R.color.md_bg_view2))

            pal_text_view.setTextColor(ContextCompat.getColor(this, R.color.md_white_1000))

            jordan_radio.isChecked = false
            pal_radio.isChecked = true

        }

        // Only the first letter is capitalized, so "en" becomes "En" and selects English, while
        // "ar" becomes "Ar"; any value other than "En" selects Arabic.
        val getLang: String = getLanguage().replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }

        if (getLang == "En") {
            en_lang_card.callOnClick()
        } else {
            ar_lang_card.callOnClick()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    fun observeValues() {
        // Collection runs only while the activity is at least started and is cancelled with its
        // lifecycle.
        lifecycleScope.launchWhenStarted {
            viewModel.languageState.collect {
                when (it) {
                    is Result.Failure -> {
                        dismissProgress()
                        this@ChangeLanguageAndCountryActivity.showError(it.error)
                    }
                    Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Success<*> -> {
                        dismissProgress()
                        // The branch matches Success<*>, so data is cast back to the payload type;
                        // any other type throws ClassCastException.
                        val lang = it.data as ChangeLanguageResponsePayload
                        // The server response is stored as the user JSON, and the user is marked
                        // logged in before the locale changes.
                        setUser(Gson().toJson(lang))
                        setUserLoggedIn("true")

                        // languageCode is read when the success arrives, so the last language card
                        // tapped decides the locale.
                        setAppLocale(languageCode)
                        setLanguage(languageCode)

                        UserSession.isGuest = true

                        finish()
                    }
                }
            }
        }
    }
}
