/*
 * Shows a list of visits, each row with a date, the provider name, a localized reference number, a
 * direction-specific arrow and a remote icon. The language from getLanguage has its first
 * character title-cased and is compared with "En" and "Ar" to pick the reference label and arrow
 * drawable; any other value leaves those views untouched. Clicking a row hands the view, tagged
 * with its position, to a ClickListener built around this adapter.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.splash.ClickListener
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.melrezo.network.R
import com.melrezo.network.models.VisitX
import di.AppConfig
import di.getLanguage
import kotlinx.android.synthetic.main.visit_2_row_layout.view.*
import java.util.Locale

class VisitAdapter(val context: Context, var visits: List<VisitX>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    inner class VisitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.visit_2_row_layout, parent, false)

        return VisitViewHolder(itemView)
    }

    /**
     * A new ClickListener is created for every click, and the !! throws if the callback ever
     * delivers a null view.
     */
    private fun onClick(v: View?) {
        ClickListener(this).onClick(v!!)

    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        holder.itemView.date_text_view.setText(visits.get(position).DatetoShow)
        holder.itemView.title_text_view.setText(visits.get(position).ProviderName)
        // Only the first character is title-cased: "en" becomes "En" and matches, while "EN" stays
        // "EN" and matches neither branch.
        if ((getLanguage(context).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }) == "En" ) {
            holder.itemView.ref_number_text_view.setText("Ref no: " + visits.get(position).RefId.toString())
        } else {
            if ((getLanguage(context).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } )== "Ar") {
                holder.itemView.ref_number_text_view.setText("رقم المرجع :" + visits.get(position).RefId.toString())
            }
        }


        // The language check is repeated here for the arrow, so the arrow direction follows the
        // same En/Ar choice as the reference label.
        if ((getLanguage(context).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }) == "En") {

            holder!!.itemView.arrow_row.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_arrow_2_en
                )
            )
        } else {
            if ((getLanguage(context).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }) == "Ar") {
                holder!!.itemView.arrow_row.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_arrow_2_ar
                    )
                )

            }

        }

        // The icon URL is AppConfig.defaultImageUrl and VisitIcon joined as-is, with no separator
        // added.
        Glide.with(context)
            .load(AppConfig.defaultImageUrl + visits.get(position).VisitIcon)
            .into(holder.itemView.visit_image_view)



        //  click listener
        holder.itemView.tag = position
        // The listener receives only the view, so the position tag set just above is how a click
        // identifies its row.
        holder.itemView.setOnClickListener { onClick(it) }


    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }


    override fun getItemCount(): Int {
        return visits.size
    }
}
