package com.melrezo.network.presentation.cash_claim.step3

import androidx.fragment.app.DialogFragment

/**
 * The rejected-claim dialog (cash-claims area). Only what its callers set is here so far:
 * UiHelpers.showCalviTixRejectionDialog fills the claim id and the rejection text.
 */
class CalviTixRejectionDialog : DialogFragment() {
    @JvmField var extraInfo: String = ""
    @JvmField var rejectionInfo: String = ""

    companion object {
        const val DEFAULT_CODE = 0
    }
}
