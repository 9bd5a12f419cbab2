/*
 * Binds city entries into RecyclerView rows: each card is colored by its isSelected flag, shows
 * the city name and its count followed by a localized suffix, and stores its row index in the
 * view's tag. One ClickListener built around this adapter is attached to each row on every bind.
 * The cities list is a public var, and nothing here calls a notify method when it is reassigned.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.models.HCPCountviaCity
import app.splash.ClickListener
import kotlinx.android.synthetic.main.governorate_row_layout.view.*

class CityAdapter(private val mContext: Context, var cities: List<HCPCountviaCity>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return cities.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both branches set a color, so a recycled card never keeps the previous row's selection
        // color.
        if (cities[position].isSelected) {
            holder.itemView.card_city.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.md_bg_view1))
        } else {
            holder.itemView.card_city.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.md_bg_view2))
        }

        holder.itemView.city_text_view.text = cities[position].city

        // The count is joined with a space and the localized suffix, so a count of "12" shows as
        // "12" plus a space and that suffix.
        holder.itemView.city_count_text_view.text =
            cities[position].hcpCount + " " + mContext.getString(R.string.hcps)

        // Views are recycled, so the tag is rewritten on every bind to the index this view now
        // shows.
        holder.itemView.tag = position

        holder.itemView.setOnClickListener(ClickListener(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.governorate_row_layout, parent, false)
        return CityViewHolder(view)
    }

    // The !! throws at once if inflation gives a null view.
    inner class CityViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
