/*
 * Shows a full-screen dialog that cannot be cancelled, holding a terms text passed in through its
 * arguments and a done button. showDialog checks a companion flag, builds the fragment with the
 * text under KEY_DESCRIPTION and shows it. onViewCreated reads that text back lazily and wires the
 * button.
 */
package com.melrezo.network.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.splash.ClickListener
import com.melrezo.network.R

class TermsDialogFragment : DialogFragment() {
    companion object {
        val TAG = javaClass.simpleName

        /**
         * Lives in the companion, so one value is shared by every instance; once it is true
         * showDialog returns early, and nothing in this class sets it back.
         */
        var isDialogShown = false

        /** Shows the terms text, once. */
        fun showDialog(fragmentManager: FragmentManager, description: String) {
            if (isDialogShown) return
            isDialogShown = true
            TermsDialogFragment().apply { arguments = bundleOf("KEY_DESCRIPTION" to description) }.show(fragmentManager, TAG)
        }
    }

    /**
     * Falls back to an empty string when the key is absent; requireArguments throws if no
     * arguments bundle was set.
     */
    private val description: String by lazy {
        requireArguments().getString(
            "KEY_DESCRIPTION", ""
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_terms_condition_dialog, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, once the dialog window exists; the window is made transparent and
        // stretched to fill the screen.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back press and outside touches do not dismiss the dialog.
        this.isCancelable = false


        view.findViewById<TextView>(R.id.tvDescription).apply {
            text = description
        }

        view.findViewById<Button>(R.id.btnDone).apply {
            setOnClickListener(ClickListener(this@TermsDialogFragment))
        }
    }
}
