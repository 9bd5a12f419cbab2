/*
 * Lists the feedback texts of one visit's report, one row per entry in
 * details.visitDetails.reportFeedbacks. Each row is inflated from a single layout, and its
 * descriptionTextView is filled with that entry's feedback.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.models.VisitDetailsResponsePayload

class VisitDetailsAdapter(
    context: Context,
    private val details: VisitDetailsResponsePayload
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // The count and the binding read the same list, so it must not change size without the
        // adapter being notified.
        return details.visitDetails.reportFeedbacks.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.descriptionTextView).text =
            details.visitDetails.reportFeedbacks[position].feedback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        fun inflateLayout(): View {
            return LayoutInflater.from(parent.context).inflate(
                R.layout.polit_row_layout,
                parent,
                false
            )
        }

        return FeedbackViewHolder(inflateLayout())
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    /**
     * The View parameter is nullable but passed on with !!, so a null view throws
     * NullPointerException.
     */
    inner class FeedbackViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!)
}
