/*
 * Reads fragment.historyAdapter on each pull, so whichever adapter the fragment holds at that
 * moment is refreshed.
 */
package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryFragment

/** Pull-to-refresh of the claim history: reloads the list from its first page. */
class ClaimHistoryRefreshListener(private val fragment: CalviTixHistoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.historyAdapter.refresh()
    }
}
