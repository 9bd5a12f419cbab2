/*
 * Resolves the second claim step's back and next controls, bank spinner, and account, IBAN and
 * name fields, all at construction. A missing id fails at once, since findViewById's null cannot
 * go into these non-null properties.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.melrezo.network.R

/** Hand-written view binding of layout cash_claim_second_step_fragment (no ViewBinding generator in this build). */
class FragmentCashClaimSecondStepBinding(val root: View) {
    val imgBack: View = root.findViewById(R.id.imgBack)
    val nextButton: View = root.findViewById(R.id.nextButton)
    val bankSpiner: Spinner = root.findViewById(R.id.bankSpiner)
    val etBankAccountNumber: EditText = root.findViewById(R.id.etBankAccountNumber)
    val etIbanNumber: EditText = root.findViewById(R.id.etIbanNumber)
    val etArabicName: EditText = root.findViewById(R.id.etArabicName)
    val etEnglishName: EditText = root.findViewById(R.id.etEnglishName)
    /**
     * The title is searched only inside the claimHeader view, so a tvTitle elsewhere in the layout
     * is not picked.
     */
    val claimHeader = ClaimHeader(root.findViewById(R.id.claimHeader))

    /** The included claim header. */
    class ClaimHeader(val root: View) {
        val tvTitle: TextView = root.findViewById(R.id.tvTitle)
    }

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentCashClaimSecondStepBinding(inflater.inflate(R.layout.cash_claim_second_step_fragment, parent, attach))
    }
}
