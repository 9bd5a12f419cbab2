/*
 * Lists the treatments of one visit-details payload, one polit_row_layout row per treatment
 * showing its description. Both the row count and each bound row read
 * payload.visitDetails.treatments directly, so the list reflects whatever that payload holds when
 * the RecyclerView asks.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.models.VisitDetailsResponsePayload
import kotlinx.android.synthetic.main.polit_row_layout.view.*

class TreatmentAdapter(context: Context?, payload: VisitDetailsResponsePayload) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    private val payload: VisitDetailsResponsePayload = payload!!

    // Uses a single row type, so any recycled holder can be rebound at any position.
    override fun getItemViewType(position: Int): Int {
        return 0
    }


    override fun getItemCount(): Int {
        return payload!!.visitDetails.treatments.size
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.polit_row_layout, parent, false)
        return TreatmentViewHolder(view)
    }


    // The holder keeps no fields; views are reached through the synthetic accessors on itemView
    // when binding.
    inner class TreatmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        /**
         * The position indexes straight into treatments, so it stays in range only while
         * getItemCount matches that list.
         */
        holder.itemView.descriptionTextView.text = payload!!.visitDetails.treatments[position].description
    }
}
