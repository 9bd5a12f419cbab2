/*
 * Finds a claim row's status, date and card views once, at construction, so binding a row only
 * reads fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melrezo.network.R

/** Hand-written view binding of layout cash_claim_row (no ViewBinding generator in this build). */
class CashClaimRowBinding(val root: View) {
    val tvStatus: TextView = root.findViewById(R.id.tvStatus)
    val tvDate: TextView = root.findViewById(R.id.tvDate)
    val card: View = root.findViewById(R.id.card)

    companion object {
        // With attach true, inflate returns parent rather than the row, so root and every lookup
        // would refer to the parent.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CashClaimRowBinding(inflater.inflate(R.layout.cash_claim_row, parent, attach))
    }
}
