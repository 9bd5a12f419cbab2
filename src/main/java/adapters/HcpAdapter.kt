/*
 * Binds HCPs entries into the same provider card layout used for filtered results. Each row gets a
 * card tint, an image from the configured base URL plus the entry's image path, the name, the
 * rating and the rate count. HCPsList is a var, so after assigning a new list the adapter must be
 * notified before RecyclerView shows the new rows or count.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.HCPs
import app.splash.ClickListener
import di.AppConfig

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class HcpAdapter(val context: Context, var HCPsList: List<HCPs>)
    : RecyclerView.Adapter<HcpAdapter.HcpViewHolder>() {

    class HcpViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HcpViewHolder {
        return HcpViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_via_type_specialty_body_row_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return HCPsList.size
    }

    override fun onBindViewHolder(holder: HcpViewHolder, position: Int) {
        // The tint is set on every bind, so every recycled card shows the same color.
        holder.itemView.findViewById<CardView>(R.id.card_bg).setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_bg_view8))
        // The image path is joined to AppConfig.defaultImageUrl with no separator added.
        val imageUrl = AppConfig.defaultImageUrl + HCPsList[position].image
        Glide.with(context).load(imageUrl).into(holder.itemView.findViewById<ImageView>(R.id.image_circular_image_view))
        holder.itemView.findViewById<TextView>(R.id.name_text_view).text = HCPsList[position].hcpName
        holder.itemView.findViewById<MaterialRatingBar>(R.id.ratingBar).rating = HCPsList[position].rate.toFloat()
        // The position is kept as the tag; ClickListener is given only the adapter, not the
        // position.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ClickListener(this))
        holder.itemView.findViewById<TextView>(R.id.tvRateCount).text = HCPsList[position].rateCount
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
