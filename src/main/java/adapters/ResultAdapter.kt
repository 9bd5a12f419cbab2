/*
 * Lists provider search results, each with an image, a name, a star rating and a rating count, on
 * a fixed card color. Each row gets a RowClickListener holding its position. When clicked, that
 * listener reads the public results and context fields to open the provider's details screen.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.Result
import kotlinx.android.synthetic.main.category_via_type_specialty_body_row_layout.view.*

class ResultAdapter(val context: Context, val results: List<Result>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {



    override fun getItemCount(): Int {
        return results.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The color is the same for every row, so no selection state is involved.
        holder.itemView.card_bg.setCardBackgroundColor(ContextCompat.getColor(context,R.color.md_bg_view8))

        val imageLink = results[position].image
        Glide.with(context).load(imageLink).into(holder.itemView.image_circular_image_view)

        holder.itemView.name_text_view.text = results[position].hcpName

        // rate is converted to a Float because the RatingBar takes a float rating.
        holder.itemView.ratingBar.rating = results[position].rate.toFloat()

        holder.itemView.tag = position
        // The position is captured here. Clicking the row bound at 2 opens details for results[2].
        holder.itemView.setOnClickListener(RowClickListener(this, position))

        holder.itemView.tvRateCount.text = results[position].rateCount

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.category_via_type_specialty_body_row_layout, parent, false)
        return ResultViewHolder(view)
    }

    // The !! throws if the view is null.
    inner class ResultViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
