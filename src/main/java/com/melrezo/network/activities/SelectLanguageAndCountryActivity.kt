/*
 * Shows the language and country picker. After making sure the shared preference store exists, it
 * gives each of five views its own LanguageClickListener built with this activity and an index
 * from 0 to 4. The public fields hold the selection state, which starts as index 0, "en" and
 * "jordan".
 */
package com.melrezo.network.activities

import android.os.Bundle
import com.google.gson.Gson
import app.json.PreferenceStore
import app.splash.LanguageClickListener
import app.splash.PreferenceHelper
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.LoginResponsePayload
import kotlinx.android.synthetic.main.activity_select_language_and_country.*

class SelectLanguageAndCountryActivity : BaseActivity() {
    // @JvmField exposes these as plain public fields with no getters or setters, so other classes
    // can read or write them directly.
    @JvmField var countryCodeIndex: Int = 0
    @JvmField var language: String = "en"
    @JvmField var country: String = "jordan"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language_and_country)
        // Creates the shared store only if no instance exists yet, so the preference read below
        // has one.
        if (PreferenceStore.instance == null) PreferenceStore.instance = PreferenceStore(this) //init
        val loginResponse = PreferenceHelper.getPreference(PreferenceStore.instance, "user", "")
        if (loginResponse != "") {
            val lres = Gson().fromJson(loginResponse, LoginResponsePayload::class.java)
        }
        // VALUE is 0, so the English view gets the same index as the first literal would give.
        english_image_view.setOnClickListener(LanguageClickListener(this, VALUE))
        arabic_image_view.setOnClickListener(LanguageClickListener(this, 1))
        jordan_image_view.setOnClickListener(LanguageClickListener(this, 2))
        palestine_image_view.setOnClickListener(LanguageClickListener(this, 3))
        get_started_button.setOnClickListener(LanguageClickListener(this, 4))
    }
    companion object {
        const val VALUE: Int = 0
    }
}
