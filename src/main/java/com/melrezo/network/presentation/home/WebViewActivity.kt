package com.melrezo.network.presentation.home

import com.melrezo.network.activities.WebActivity

/** The web screen under the name the policy link opens (extra "url"). */
class WebViewActivity : WebActivity()
