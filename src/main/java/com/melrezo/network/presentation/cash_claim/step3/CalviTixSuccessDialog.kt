/*
 * A confirmation dialog built from its layout, whose single button is handed to ClickListener.
 */
package com.melrezo.network.presentation.cash_claim.step3

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import app.splash.ClickListener
import com.melrezo.network.R

/** Tells the claim was sent; its OK closes the claim screen. */
class CalviTixSuccessDialog : DialogFragment(R.layout.calvitix_success_dialog) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // It cannot be cancelled, so back presses and outside taps cannot skip the OK action.
        isCancelable = false
        view.findViewById<View>(R.id.btnOk).setOnClickListener(ClickListener(this))
    }
}
