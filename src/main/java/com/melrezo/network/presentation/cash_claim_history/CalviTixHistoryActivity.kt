/*
 * Hosts CalviTixHistoryFragment in one container beneath a back button; the activity keeps no
 * state of its own.
 */
package com.melrezo.network.presentation.cash_claim_history

import android.os.Bundle
import android.view.View
import app.splash.ClickListener
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity

/** The claim history on its own screen (from the medical profile); back closes it. */
class CalviTixHistoryActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_claim_history)
        findViewById<View>(R.id.backImageView).setOnClickListener(ClickListener(this))
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment itself, and replacing it again would discard that instance and its saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.calviTixHistoryContainer, CalviTixHistoryFragment()).commit()
        }
    }
}
