/*
 * Binds paged history entries to rows. Diffing goes through CalviTixDiffCallback. Each bind fills
 * status and date through format strings, tints the card from the item's backgroundColor with a
 * fallback colour, and hooks the row's click to the onItemClick lambda supplied by the caller.
 */
package ui.calvitix

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.domain.model.CalviTixHistoryList
import databinding.CashClaimRowBinding

class CalviTixHistoryAdapter(val onItemClick : (calviTixHistoryList: CalviTixHistoryList)->Unit) : PagingDataAdapter<CalviTixHistoryList, RecyclerView.ViewHolder>(
    CalviTixDiffCallback
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CashClaimRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CalviTixViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem returns null for a placeholder that hasn't loaded yet, and such a row is left as
        // it was.
        val currentItem = getItem(position)
        currentItem?.let { calviTix ->
            with((holder as CalviTixHistoryAdapter.CalviTixViewHolder).binding) {
                val resources = root.resources
                // title_label_status must carry a format placeholder for the status. String.format
                // here uses the default locale.
                tvStatus.text = String.format(resources.getString(R.string.title_label_status), calviTix.status)
                tvDate.text = String.format(resources.getString(R.string.title_label_date), calviTix.logDate)
                try {
                    // parseColor accepts forms like "#RRGGBB" or "#AARRGGBB". Anything it rejects,
                    // such as "#12", throws, and the catch falls back to colorPrimaryDark.
                    val color: Int = Color.parseColor(calviTix.backgroundColor)
                    card.setBackgroundColor(color)
                } catch (e: Throwable) {
                    card.setBackgroundColor(root.resources.getColor(R.color.colorPrimaryDark))
                }
                // The listener is set again on every bind, so a recycled row reports the item it
                // currently shows.
                root.setOnClickListener {
                    onItemClick(calviTix)
                }
            }
        }
    }

    /**
     * As an inner class it keeps a reference to the adapter.
     */
    inner class CalviTixViewHolder(val binding: CashClaimRowBinding) : RecyclerView.ViewHolder(binding.root) {
    }

}
