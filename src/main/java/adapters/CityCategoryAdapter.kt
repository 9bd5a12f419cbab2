/*
 * Shows one row per city category count, with a remote image and a single styled line of text. The
 * line starts with the category type in bold, then " | ", then the provider count in regular
 * weight. Each bind rewrites the view's tag with the current index and attaches a new
 * ClickListener built around this adapter. Both the image and the text are set on every bind, so a
 * recycled row never shows stale content from a previous position.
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
import com.melrezo.network.models.CityHCPsCategoryCount
import app.splash.ClickListener
import kotlinx.android.synthetic.main.healthcare_category_row_layout.view.*

class CityCategoryAdapter(
    val mContext: Context,
    var cityCounts: List<CityHCPsCategoryCount>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return cityCounts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val imageLink = cityCounts[position].typeImage
        // Glide's into() replaces any pending load on this image view, so a fast scroll cannot
        // leave an older row's image in place.
        Glide.with(mContext).load(imageLink).into(holder.itemView.image_image_view)

        val spannableStringBuilder = SpannableStringBuilder()
        val boldHeader = SpannableString(cityCounts[position].type)
        // The bold span covers 0 to type.length, so only the type name is bold. For the type
        // "Dentists" and the count "12", the line reads "Dentists | 12" with only the first 8
        // characters bold. The EXCLUSIVE_EXCLUSIVE flag keeps the text appended after it out of
        // the span.
        boldHeader.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            cityCounts[position].type.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableStringBuilder.append(boldHeader)
        spannableStringBuilder.append(" | ")
        spannableStringBuilder.append(cityCounts[position].hcpCount)
        // The SPANNABLE buffer type keeps the bold span when the text view stores the text.
        holder.itemView.findViewById<TextView>(R.id.info_text_view)
            .setText(spannableStringBuilder, TextView.BufferType.SPANNABLE)

        // The tag is rewritten on every bind so that it matches the index this recycled view now
        // shows.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ClickListener(this))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.healthcare_category_row_layout, parent, false)
        return CityCategoryViewHolder(view)
    }

    inner class CityCategoryViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }

}
