/*
 * Shows a thumbnail for each PromoVideo and makes the row clickable through a ClickListener given
 * this adapter, with the row position stored as the view's tag. videoList is a var, so after
 * assigning a new list the adapter must be notified, or RecyclerView keeps the old item count.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.PromoVideo
import app.splash.ClickListener

class PromoVideoAdapter(val context: Context, var videoList: List<PromoVideo>) :
        RecyclerView.Adapter<PromoVideoAdapter.PromoVideoViewHolder>() {

    class PromoVideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromoVideoViewHolder {
        return PromoVideoViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.promo_video_row_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    override fun onBindViewHolder(holder: PromoVideoViewHolder, position: Int) {
        // Thumbnail is loaded as given, with no base URL prepended.
        val imageUrl = videoList[position].Thumbnail
        Glide.with(context).load(imageUrl).into(holder.itemView.findViewById<ImageView>(R.id.promo_video_image_view))
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ClickListener(this))
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
