package com.melrezo.network.presentation.cash_claim_history.calvitix_bottomsheet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.melrezo.network.domain.model.VisitCalviTixInfo

/** The claim-details sheet of a visit (cash-claims area); so far only the claim its caller hands over. */
class CalviTixDetailsBottomSheet : BottomSheetDialogFragment() {
    var calviTixDetails: VisitCalviTixInfo? = null
}
