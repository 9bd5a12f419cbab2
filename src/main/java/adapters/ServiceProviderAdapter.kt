/*
 * Binds ServiceProvider entries the same way FilteredProviderAdapter binds its results. Each row
 * uses the same layout and a fixed card tint, and shows an image built from
 * AppConfig.defaultImageUrl plus the entry's image path, the name, a rating bar and the rate
 * count. There is only one view type, and the list is fixed at construction.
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
import com.melrezo.network.models.ServiceProvider
import di.AppConfig

import me.zhanghai.android.materialratingbar.MaterialRatingBar

class ServiceProviderAdapter(
    val context: Context,
    val ServiceProviders: List<ServiceProvider>
) : RecyclerView.Adapter<ServiceProviderAdapter.ServiceProviderViewHolder>() {

    class ServiceProviderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceProviderViewHolder {
        return ServiceProviderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.category_via_type_specialty_body_row_layout, parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return ServiceProviders.size
    }

    override fun onBindViewHolder(holder: ServiceProviderViewHolder, position: Int) {
        // The tint is applied on every bind, so recycled cards always match.
        holder.itemView.findViewById<CardView>(R.id.card_bg).setCardBackgroundColor(ContextCompat.getColor(context, R.color.md_bg_view8))

        // loading image.
        val imageURL =  AppConfig.defaultImageUrl+ ServiceProviders[position].image
        Glide.with(context)
            .load(imageURL)
            .into(holder.itemView.findViewById<ImageView>(R.id.image_circular_image_view))

        // setting provider name.
        holder.itemView.findViewById<TextView>(R.id.name_text_view).text = ServiceProviders[position].hcpName

        // rate is converted to the bar's float rating with no rounding or clamping.
        holder.itemView.findViewById<MaterialRatingBar>(R.id.ratingBar).rating = ServiceProviders[position].rate.toFloat()
        holder.itemView.tag = position
        // The listener receives the position from this bind, alongside the tag.
        holder.itemView.setOnClickListener(RowClickListener(this, position))

        // rateCount is assigned to the text unchanged.
        holder.itemView.findViewById<TextView>(R.id.tvRateCount).text = ServiceProviders[position].rateCount
    }
}
