/*
 * Lets paged list diffing treat rows with the same id as one entry and redraw them only when
 * equals reports a change.
 */
package ui.calvitix

import androidx.recyclerview.widget.DiffUtil
import com.melrezo.network.domain.model.CalviTixHistoryList

object CalviTixDiffCallback : DiffUtil.ItemCallback<CalviTixHistoryList>() {
    override fun areItemsTheSame(oldItem: CalviTixHistoryList, newItem: CalviTixHistoryList): Boolean {
        // Matching ids tell RecyclerView that it is the same row, so a changed entry is updated in
        // place instead of removed and reinserted.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CalviTixHistoryList, newItem: CalviTixHistoryList): Boolean {
        return oldItem == newItem
    }
}
