/*
 * Hosts the about screen and gives each of its links the same listener class, told apart by index.
 */
package com.melrezo.network.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.splash.AboutActivityClickListener
import com.melrezo.network.R

/**
 * About the app: close, privacy policy, terms of service, Facebook and Instagram, in the order of
 * AboutActivityClickListener's kinds 0 to 4.
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        // The list order is the contract: forEachIndexed passes 0 for the back image, 1 for
        // privacy, and so on.
        listOf(R.id.backImageView, R.id.privacy_policy_text_view, R.id.terms_of_service_text_view,
            R.id.facebook_text_view, R.id.instagram_text_view).forEachIndexed { kind, id ->
            findViewById<View>(id).setOnClickListener(AboutActivityClickListener(this, kind))
        }
    }
}
