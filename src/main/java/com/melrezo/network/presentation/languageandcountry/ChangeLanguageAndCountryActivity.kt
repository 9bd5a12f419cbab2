package com.melrezo.network.presentation.languageandcountry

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
import di.getLanguage
import di.getUser
import di.setAppLocale
import di.setLanguage
import di.setUser
import di.setUserLoggedIn

class ChangeLanguageAndCountryActivity : BaseActivity() {

    private val viewModel by viewModels<LanguageAndCountryViewModel>()

    private var selectedIndex = 0
    private var languageCode: String = "en"
    private var countryCode: String = "jordan"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_language_and_country)

        val loginResponse = getUser()
        val loginResponsePayload = if (loginResponse != "") {
            val gson = Gson()
            gson.fromJson(loginResponse, LoginResponsePayload::class.java)
        } else {
            null
        }

        backImageView.setOnClickListener { finish() }
        check_image_view.setOnClickListener {
            // Logged-in users change the language on the server, guests only locally
            if (loginResponse != "") {
                // The collector is started before the request because the view model's shared flow
                // has no replay, so results emitted with no collector attached are lost.
                observeValues()
                viewModel.changeLanguage()
            } else {
                // Guests only get the new language applied and stored on this device; no request
                // is sent.
                setAppLocale(languageCode)
                setLanguage(languageCode)
                finish()
            }
        }

        en_lang_card.setOnClickListener {
            languageCode = "en"
            english_radio.isChecked = true
            arabic_radio.isChecked = false
        }
        // Radio clicks go through the card handler so the selection state lives in one place.
        english_radio.setOnClickListener { en_lang_card.callOnClick() }
        ar_lang_card.setOnClickListener {
            languageCode = "ar"
            english_radio.isChecked = false
            arabic_radio.isChecked = true
        }
        arabic_radio.setOnClickListener { ar_lang_card.callOnClick() }
        jordan_lang_card.setOnClickListener {
            countryCode = "jordan"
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


        // Any stored country other than exactly "jordan", including an empty value, shows
        // Palestine as selected.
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

        // Only the first character is title-cased, so "en" and "En" both become "En" and select
        // English. "EN" or an empty value selects Arabic.
        val getLang: String = getLanguage().replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }

        // The language and country defaults run after the listeners are set, so callOnClick also
        // updates languageCode and countryCode.
        if (getLang == "En") {
            en_lang_card.callOnClick()
        } else {
            ar_lang_card.callOnClick()
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private fun observeValues() {
        // Collection pauses while the activity is below the started state.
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
                        // Success data must be a ChangeLanguageResponsePayload; any other type
                        // throws ClassCastException here.
                        val lang = it.data as ChangeLanguageResponsePayload
                        // The stored user becomes this response's JSON, so later getUser calls
                        // return it.
                        setUser(Gson().toJson(lang))
                        setUserLoggedIn("true")

                        // The locale changes only after the server call succeeds. On failure the
                        // screen stays open.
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
