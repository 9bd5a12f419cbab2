/*
 * An open, subclassable screen that loads one address from its intent extras into a WebView and
 * closes through ClickListener.
 */
package com.melrezo.network.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.splash.ClickListener
import com.melrezo.network.R

/**
 * Shows a link in a WebView with a close button: a banner's extra "actionURL" or, under the name
 * WebViewActivity, a policy's extra "url".
 */
open class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web)
        val webView = findViewById<WebView>(R.id.webView)
        // A plain WebViewClient keeps followed links inside this WebView instead of passing them
        // to a browser.
        webView.webViewClient = WebViewClient()
        // actionURL wins when both extras are set, and url is used only when actionURL is absent.
        webView.loadUrl(intent.getStringExtra("actionURL") ?: intent.getStringExtra("url") ?: "")
        findViewById<View>(R.id.closeImageView).setOnClickListener(ClickListener(this))
    }
}
