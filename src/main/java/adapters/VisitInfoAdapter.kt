/*
 * Displays visit claim entries as coloured cards with an icon, title and status, each holding a
 * nested list of claim descriptions built with InfoAdapter. The Status text chooses the nested
 * content: rejected entries, matched in English or Arabic, also show a second nested list of
 * rejection reasons. Every other status shows only the descriptions. Each bind creates a fresh
 * InfoAdapter and single-column GridLayoutManager for every nested list it fills.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.VisitInfo
import di.AppConfig
import kotlinx.android.synthetic.main.visit_details_row_layout.view.*

class VisitInfoAdapter(val context: Context, var visitInfos: List<VisitInfo>) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class VisitInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.visit_details_row_layout, parent, false)
        return VisitInfoViewHolder(itemView)

    }


    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        // The rejection list is hidden first because rows are recycled, and only the rejected
        // branch makes it visible again.
        holder.itemView.rejectionRecyclerView.visibility = View.GONE
        // Color.parseColor throws IllegalArgumentException for a ColorCode it cannot parse, such
        // as one without a leading #.
        holder.itemView.card_view.setCardBackgroundColor(Color.parseColor(visitInfos.get(position).ColorCode))
        Glide.with(context)
            .load(AppConfig.defaultImageUrl + visitInfos.get(position).Icon)
            .into(holder.itemView.image_image_view)

        holder.itemView.title_text_view.text = visitInfos[position].Title

        holder.itemView.status_textView.setText(
            context.getString(R.string.status) + ": " + visitInfos.get(position).Status.toString()
        )
        // Only an exactly empty Status hides the label; a Status made of spaces still shows
        // "Status: " followed by those spaces.
        if (visitInfos.get(position).Status == "") {

            holder.itemView.status_textView.visibility = View.GONE
        } else {
            holder.itemView.status_textView.visibility = View.VISIBLE
        }

        if (visitInfos.get(position).Status == "Approved" ||
            visitInfos.get(position).Status == "مقبول"
        ) {

            val adapter =
                InfoAdapter(context, visitInfos.get(position).CliamDesc)
            // A span count of 1 makes the grid a single vertical column, one description per row.
            val layoutManager = GridLayoutManager(context, 1)

            holder.itemView.recyclerView.setLayoutManager(layoutManager)
            holder.itemView.recyclerView.setItemAnimator(DefaultItemAnimator())
            holder.itemView.recyclerView.setAdapter(adapter)

        } else {

            if (visitInfos.get(position).Status ==  "Rejected" ||
                visitInfos.get(position).Status == "مرفوض"
            ) {
                holder.itemView.rejectionRecyclerView.visibility = View.VISIBLE
                val adapter =
                    InfoAdapter(context, visitInfos.get(position).CliamDesc)
                val layoutManager = GridLayoutManager(context, 1)

                holder.itemView.recyclerView.setLayoutManager(layoutManager)
                holder.itemView.recyclerView.setItemAnimator(DefaultItemAnimator())
                holder.itemView.recyclerView.setAdapter(adapter)

                // The rejection reasons get their own InfoAdapter in the second nested list, shown
                // below the claim descriptions.
                val rejectionadapter =
                    InfoAdapter(context, visitInfos.get(position).RejectionReason)

                holder.itemView.rejectionRecyclerView.setLayoutManager(GridLayoutManager(context, 1))
                holder.itemView.rejectionRecyclerView.setItemAnimator(DefaultItemAnimator())
                holder.itemView.rejectionRecyclerView.setAdapter(rejectionadapter)

            } else {
                // Pending or unrecognised statuses fall through to here, showing the descriptions
                // with the rejection list still hidden.
                val adapter =
                    InfoAdapter(context, visitInfos.get(position).CliamDesc)
                val layoutManager = GridLayoutManager(context, 1)

                holder.itemView.recyclerView.setLayoutManager(layoutManager)
                holder.itemView.recyclerView.setItemAnimator(DefaultItemAnimator())
                holder.itemView.recyclerView.setAdapter(adapter)
            }
        }


    }


    override fun getItemCount(): Int {
        return visitInfos.size
    }


}
