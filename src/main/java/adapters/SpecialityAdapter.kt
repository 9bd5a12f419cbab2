/*
 * Lists Specialities as selectable cards, reusing the governorate row layout. Each bind colors the
 * card by the entry's isSelected flag, fills the name text, shrinks it to 12 sp over at most two
 * lines, and hides the count view. Clicks go to a ClickListener given this adapter. A changed
 * selection only shows after an entry's isSelected is updated and the adapter is notified.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.melrezo.network.R
import com.melrezo.network.models.Specialities
import app.splash.ClickListener

class SpecialityAdapter(
    val context: Context,
    var SpecialitiesList: List<Specialities>
) : RecyclerView.Adapter<SpecialityAdapter.SpecialityViewHolder>() {

    class SpecialityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecialityViewHolder {
        return SpecialityViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.governorate_row_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return SpecialitiesList.size
    }

    override fun onBindViewHolder(holder: SpecialityViewHolder, position: Int) {

        // Both branches set a color, so a recycled card never keeps the previous entry's selection
        // tint.
        if (SpecialitiesList[position].isSelected) {
            holder.itemView.findViewById<CardView>(R.id.card_city)
                    .setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_bg_view1))
        } else {
            holder.itemView.findViewById<CardView>(R.id.card_city)
                    .setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_bg_view2))
        }
        holder.itemView.findViewById<TextView>(R.id.city_text_view).text =
                SpecialitiesList[position].speciality
        // Setting textSize with a float uses scaled pixels, so 12f means 12 sp.
        holder.itemView.findViewById<TextView>(R.id.city_text_view).textSize = 12f
        holder.itemView.findViewById<TextView>(R.id.city_text_view).maxLines = 2
        // GONE removes the count view from the layout, not just from sight.
        holder.itemView.findViewById<TextView>(R.id.city_count_text_view).visibility = View.GONE

        // the row position is kept as the view's tag.
        holder.itemView.tag = position

        holder.itemView.setOnClickListener(ClickListener(this))
    }
}
