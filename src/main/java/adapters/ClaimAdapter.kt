/*
 * Lists the descriptions of the claims in a visit-details payload, one text row per claim. Both
 * the count and the binding read visitDetails.visitDetails.claims each time they run, so they stay
 * consistent with each other.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.models.Claim
import com.melrezo.network.models.VisitDetailsResponsePayload
import kotlinx.android.synthetic.main.polit_row_layout.view.*

class ClaimAdapter(context: Context, private val visitDetails: VisitDetailsResponsePayload) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return visitDetails.visitDetails.claims.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast to Claim throws ClassCastException if an element of claims is of another type.
        holder.itemView.descriptionTextView.text =
            (visitDetails.visitDetails.claims[position] as Claim).description
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.polit_row_layout, parent, false)
        return ClaimViewHolder(view)
    }

    // The !! throws if the inflated view is null.
    inner class ClaimViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
