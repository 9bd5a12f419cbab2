/*
 * Keeps the paging footer's view together with its progress bar.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.melrezo.network.R

/** Hand-written view binding of layout network_state, the paging footer (no ViewBinding generator in this build). */
class NetworkStateBinding(val root: View) {
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)

    companion object {
        // A non-null parent supplies the inflated root's layout params even when attach is false.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            NetworkStateBinding(inflater.inflate(R.layout.network_state, parent, attach))
    }
}
