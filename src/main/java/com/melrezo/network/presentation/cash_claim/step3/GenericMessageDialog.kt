/*
 * Fills a fixed layout's title and message from the fragment arguments and hands the OK button to
 * a shared ClickListener.
 */
package com.melrezo.network.presentation.cash_claim.step3

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.splash.ClickListener
import com.melrezo.network.R

/** A message with a title and an OK that closes it; the arguments TITLE and MESSAGE carry the texts. */
class GenericMessageDialog : DialogFragment(R.layout.generic_message_dialog) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle or key yields null, which TextView shows as empty text.
        view.findViewById<TextView>(R.id.tvTitle).text = arguments?.getString("TITLE")
        view.findViewById<TextView>(R.id.tvMessage).text = arguments?.getString("MESSAGE")
        view.findViewById<View>(R.id.btnOk).setOnClickListener(ClickListener(this))
    }
}
