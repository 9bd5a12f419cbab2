/*
 * Shows a full-screen dialog that the user cannot dismiss, holding a link string passed in through
 * its arguments. showDialog checks and sets a process-wide flag before showing, so only the first
 * call shows anything. onViewCreated blocks cancelling and hands button clicks to a ClickListener
 * built with this fragment.
 */
package com.melrezo.network.presentation.force_update

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.melrezo.network.R
import app.splash.ClickListener

class ForceUpdateFragment : DialogFragment() {

    companion object {
        val TAG: String = javaClass.simpleName

        /**
         * Kept in the companion, so it lasts as long as the process, and nothing in this file sets
         * it back to false.
         */
        var sForceShown = false

        /** Shows the dialog with the update link, once. */
        fun showDialog(fragmentManager: FragmentManager, link: String) {
            if (sForceShown) return
            sForceShown = true
            ForceUpdateFragment().apply { arguments = bundleOf("KEY_DESCRIPTION" to link) }.show(fragmentManager, TAG)
        }
    }

    val description: String by lazy {
        // The key must match the one showDialog writes; a missing value gives an empty string,
        // while missing arguments make requireArguments throw.
        requireArguments().getString("KEY_DESCRIPTION", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_force_update_dialog, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false
        view.findViewById<Button>(R.id.btnUpdateNow)
            .setOnClickListener(ClickListener(this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // The dialog window exists only once the dialog is built, so the full-screen size is
        // applied here rather than in onCreateView.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

}
