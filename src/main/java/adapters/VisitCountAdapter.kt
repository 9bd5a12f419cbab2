/*
 * Renders visit-type counts as cards, each with a value, a value-plus-description line and a
 * progress bar measured against the item's Limit. is_selected picks between two card colours and
 * progress drawables. A blank ValueDesc hides both the total line and the bar. Rows carry their
 * position as a tag and forward clicks to a ClickListener built around this adapter.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.models.VisitsTypesCount
import kotlinx.android.synthetic.main.visit_count_row_layout.view.*

class VisitCountAdapter(val context: Context, var counts: List<VisitsTypesCount>) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class VisitCountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.visit_count_row_layout, parent, false)

        return VisitCountViewHolder(itemView)

    }


    // The !! throws if a null view reaches this handler. A fresh ClickListener wraps this adapter
    // on every click.
    private fun onClick(v: View?) {
        app.splash.ClickListener(this).onClick(v!!)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only a value equal to true selects the row; every other value gets the unselected colour
        // and drawable.
        if (counts.get(position).is_selected == true) {
            holder!!.itemView.visit_count_card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_bg_view1))
            holder!!.itemView.progressBar.setProgressDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.custom_progress_bar_shape2
                )
            )
        } else {

            holder!!.itemView.visit_count_card.setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_bg_view2))
            holder!!.itemView.progressBar.setProgressDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.custom_progress_bar_shape
                )
            )
        }

        holder.itemView.count_text_view.setText(counts.get(position).Value)
        holder.itemView.total_text_view.setText(counts.get(position).Value + " " + counts.get(position).ValueDesc)

        // Uses INVISIBLE rather than GONE, so the hidden line and bar still keep their space in
        // the card layout.
        if (counts.get(position).ValueDesc.isNullOrBlank()) {
            holder.itemView.total_text_view.setVisibility(View.INVISIBLE)
            holder.itemView.progressBar.setVisibility(View.INVISIBLE)

        } else {
            holder.itemView.total_text_view.setVisibility(View.VISIBLE)
            holder.itemView.progressBar.setVisibility(View.VISIBLE)

        }
        holder.itemView.visit_type_text_view.setText(counts.get(position).Name)

        if (counts.get(position).Value == "" || counts.get(position).Value == "0") {
            // Integer arithmetic divides first. A Limit of 1 gives 1 * 100 = 100, a Limit of 5
            // gives 0 * 100 = 0, and a Limit of 0 throws ArithmeticException.
            holder.itemView.progressBar.setProgress(1 / Integer.parseInt(counts.get(position).Limit) * 100)


        } else {

            // For example, a Value of 3 with a Limit of 12 gives 300 / 12 = 25. A non-numeric
            // Value counts as 0, and a Limit that is not an integer makes parseInt throw
            // NumberFormatException.
            holder.itemView.progressBar.setProgress(
                ((counts.get(position).Value.toIntOrNull() ?: 0) * 100 / Integer.parseInt(
                    counts.get(
                        position
                    ).Limit
                ))
            )
        }
        holder.itemView.tag = position
        holder.itemView.setOnClickListener { onClick(it) }
    }

    override fun getItemCount(): Int {
        return counts.size
    }


}
