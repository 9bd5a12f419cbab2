/*
 * Fills rows with an image and a one-line summary for each first-city category count. It follows
 * the same layout and binding steps as the city category list: a bold type name, " | ", then the
 * count. The rows use the shared healthcare category layout, so both the image_image_view and
 * info_text_view ids must exist in it. On every bind, the row index goes into the view's tag and a
 * ClickListener built around this adapter is attached.
 */
package adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.FirstCityHCPsCategoryCount
import app.splash.ClickListener
import kotlinx.android.synthetic.main.healthcare_category_row_layout.view.*

class FirstCityCategoryAdapter(
    val mContext: Context,
    var firstCityCounts: List<FirstCityHCPsCategoryCount>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return firstCityCounts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageLink = firstCityCounts[position].typeImage
        // Loading with Glide replaces any earlier request on this recycled image view.
        Glide.with(mContext).load(imageLink).into(holder.itemView.image_image_view)
        val spannableStringBuilder = SpannableStringBuilder()
        val boldHeader = SpannableString(firstCityCounts[position].type)
        // Only the type text is bold. With type "Labs" and count "5", the line is "Labs | 5", and
        // just the first 4 characters are bold. The exclusive flags stop the bold style from
        // spreading into the appended text.
        boldHeader.setSpan(StyleSpan(Typeface.BOLD), 0, firstCityCounts[position].type.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(boldHeader)
        spannableStringBuilder.append(" | ")
        spannableStringBuilder.append(firstCityCounts[position].hcpCount)
        // The SPANNABLE buffer type keeps the bold span when the text is set.
        holder.itemView.findViewById<TextView>(R.id.info_text_view).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

        // The tag is overwritten on each bind, so it always holds the index that is currently
        // shown.
        holder.itemView.tag = position

        holder.itemView.setOnClickListener(ClickListener(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.healthcare_category_row_layout, parent, false)
        return FirstCityCategoryViewHolder(view)
    }

    // The !! throws if the view passed in is null.
    inner class FirstCityCategoryViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
