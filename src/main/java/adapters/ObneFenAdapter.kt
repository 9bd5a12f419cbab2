/*
 * Binds ObneFen entries exactly as InsuranceCompanyAdapter binds companies. Each row uses the same
 * layout, loads a logo from the entry's InsurerImage, stores its position as the tag and gets a
 * ClickListener given this adapter. The list is fixed at construction, so the row count is always
 * its size.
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
import com.melrezo.network.models.ObneFen
import app.splash.ClickListener

class ObneFenAdapter(val context: Context, val obneFenList: List<ObneFen>) :
        RecyclerView.Adapter<ObneFenAdapter.ObneFenViewHolder>() {

    class ObneFenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObneFenViewHolder {
        return ObneFenViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.companies_row_layout, parent, false)
        )
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return obneFenList.size
    }

    override fun onBindViewHolder(holder: ObneFenViewHolder, position: Int) {
        val imageUrl = obneFenList[position].InsurerImage
        // Glide replaces any earlier request on the same ImageView, so a recycled row stops
        // loading the previous logo.
        Glide.with(context).load(imageUrl).into(holder.itemView.findViewById<ImageView>(R.id.companyLogoImageView))
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ClickListener(this))
    }
}
