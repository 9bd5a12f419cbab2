/*
 * Shows healthcare provider categories as selectable cards, each with an icon and a type name. The
 * card color comes from each category's isSelected flag, and the icon URL is built from a
 * configured base plus the category's image path. On every bind, the row index is written into the
 * view's tag and a ClickListener built around this adapter is attached.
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
import com.melrezo.network.models.HCPsCategory
import app.splash.ClickListener
import di.AppConfig
import kotlinx.android.synthetic.main.hcp_categories_row_layout.view.*

class HcpCategoryAdapter(private val mContext: Context, var categories: List<HCPsCategory>) : RecyclerView.Adapter<RecyclerView.ViewHolder>()  {

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A color is set in both cases so that recycled cards do not keep another row's highlight.
        if (categories[position].isSelected) {
            holder.itemView.card_category.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.md_bg_view1))
        } else {
            holder.itemView.card_category.setCardBackgroundColor(ContextCompat.getColor(mContext,R.color.md_bg_view2))
        }

        // The base and the path are joined directly with no separator added, so exactly one of
        // them must supply the slash between them.
        val imageLink = AppConfig.defaultImageUrl + categories[position].TypeImage
        Glide.with(mContext).load(imageLink).into(holder.itemView.image_image_view)

        holder.itemView.category_name_text_view.text = categories[position].Type

        // The tag is refreshed on every bind because recycled views move between positions.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ClickListener(this))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.hcp_categories_row_layout, parent, false)
        return HcpCategoryViewHolder(view)
    }

    inner class HcpCategoryViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
