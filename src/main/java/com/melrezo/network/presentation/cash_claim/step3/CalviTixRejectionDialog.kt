/*
 * A dialog fragment whose two text fields are set on the instance before it is shown and read when
 * its view is created. Its two buttons share one listener class, told apart by index.
 */
package com.melrezo.network.presentation.cash_claim.step3

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.melrezo.network.R
import presentation.claim.RejectionDialogClickListener

/**
 * The rejected-claim dialog: UiHelpers.showCalviTixRejectionDialog fills the claim id and the
 * rejection text; resubmit opens the claim, close dismisses.
 */
class CalviTixRejectionDialog : DialogFragment(R.layout.calvitix_rejection_dialog) {
    /**
     * Only rejectionInfo is shown in this view; extraInfo stays on the instance.
     */
    @JvmField var extraInfo: String = ""
    @JvmField var rejectionInfo: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tvRejectionInfo).text = rejectionInfo
        view.findViewById<View>(R.id.btnResubmit).setOnClickListener(RejectionDialogClickListener(this, 0))
        view.findViewById<View>(R.id.btnClose).setOnClickListener(RejectionDialogClickListener(this, 1))
    }
}
