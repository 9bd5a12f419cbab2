/*
 * Shows favorite providers, one row per item, and hands each row click to ActionClickListener,
 * which opens the provider's detail screen. onCreateViewHolder inflates the same row layout for
 * every position, and onBindViewHolder fills that row from the item at its position.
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
import com.melrezo.network.models.Favorite
import me.zhanghai.android.materialratingbar.MaterialRatingBar

class FavoritesAdapter(val context: Context, val favorites: List<Favorite>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return favorites.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cardView = holder.itemView.findViewById<CardView>(R.id.card_bg)

        // The card color is applied on every bind rather than once per row.
        val cardBackgroundColor = ContextCompat.getColor(context, R.color.md_bg_view8)

        cardView.setCardBackgroundColor(cardBackgroundColor)

        val item = favorites[position]

        val imageURL = item.image

        Glide.with(context).load(imageURL).into(holder.itemView.findViewById<ImageView>(R.id.image_circular_image_view))

        holder.itemView.findViewById<TextView>(R.id.name_text_view).text = item.hcpName

        // rate is converted because the rating bar takes a Float.
        holder.itemView.findViewById<MaterialRatingBar>(R.id.ratingBar).rating =
            item.rate.toFloat()

        // Each bind tags the row with its position and attaches a new listener holding the bound
        // item, so a recycled row opens the item it now shows.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ActionClickListener(this, item))
        holder.itemView.findViewById<TextView>(R.id.tvRateCount).text = item.rateCount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        fun inflateLayout(): View {
            // attachToRoot is false because RecyclerView adds the row itself.
            return LayoutInflater.from(parent.context).inflate(
                R.layout.category_via_type_specialty_body_row_layout,
                parent,
                false
            )
        }

        return FavoriteViewHolder(inflateLayout())
    }

    /**
     * Every position uses view type 0, matching the single layout inflated above.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    inner class FavoriteViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!)
}
