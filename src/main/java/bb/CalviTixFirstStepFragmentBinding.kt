/*
 * Looks up the first claim step's views once, when the binding is built around an inflated root,
 * and exposes them as typed properties. inflate does inflation and lookup in one call.
 */
package bb

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R

/** Hand-written view binding of layout cash_claim_first_step_fragment (no ViewBinding generator in this build). */
class CalviTixFirstStepFragmentBinding(val root: View) {
    /**
     * Each property is declared non-null, so a missing id throws here at construction.
     */
    val imgBack: View = root.findViewById(R.id.imgBack)
    val btnUploadFiles: View = root.findViewById(R.id.btnUploadFiles)
    val nextButton: View = root.findViewById(R.id.nextButton)
    val subscriberSpinner: Spinner = root.findViewById(R.id.subscriberSpinner)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)

    companion object {
        // parent supplies layout params, and attach has LayoutInflater's meaning.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            CalviTixFirstStepFragmentBinding(inflater.inflate(R.layout.cash_claim_first_step_fragment, parent, attach))
    }
}
