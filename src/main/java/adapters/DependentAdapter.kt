/*
 * Shows the user's dependents as rows with a profile image, name, type, and a direction arrow that
 * depends on the language. On every bind, the stored "Language" preference is read to choose the
 * English or Arabic arrow. Each row gets its index as its tag and a RowClickListener that also
 * captures that index. When clicked, RowClickListener uses both values to post the chosen
 * dependent.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.json.PreferenceStore
import app.splash.PreferenceHelper
import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.DependentX
import kotlinx.android.synthetic.main.your_dependent_row_layout.view.*
import java.util.Locale

/**
 * The context and dependents fields are public because RowClickListener reads dependents directly
 * when a row is clicked.
 */
class DependentAdapter(
    val context: Context,
    val dependents: List<DependentX>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return dependents.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An empty URL clears the image that a recycled row shows.
        if (dependents[position].ImageURL != "") {
            val imageLink = dependents[position].ImageURL
            Glide.with(context).load(imageLink).into(holder.itemView.circleProfileImage)
        } else {
            holder.itemView.circleProfileImage.setImageDrawable(null)
        }

        // The preference is read again on every bind, and the fallback is an empty string when no
        // language is stored.
        val language = PreferenceHelper.getPreference(PreferenceStore.getInstance(context), "Language", "")

        // The value is lowercased and then its first letter is capitalized, so "EN", "en" and "En"
        // all become "En". Likewise, "AR" becomes "Ar".
        if (language.lowercase(Locale.getDefault())
                .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } == "En"
        ) {
            holder.itemView.arrow_row.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_arrow_2_en
                )
            )
        } else {
            // If the value is neither "En" nor "Ar" (for example, the empty fallback), no arrow is
            // set, and a recycled row keeps whatever arrow it showed before.
            if (language.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } == "Ar"
            ) {
                holder.itemView.arrow_row.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_2_ar
                    )
                )
            }
        }

        holder.itemView.name_text_view.text = dependents[position].Name

        holder.itemView.type_text_view.text = dependents[position].DependentType


        // The tag and the listener's captured position are both set to the same index here.
        // RowClickListener reads the tag to choose the posted dependent.
        holder.itemView.tag = position

        holder.itemView.setOnClickListener(
            RowClickListener(
                this,
                position
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.your_dependent_row_layout, parent, false)
        return DependentViewHolder(view)
    }

    inner class DependentViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
