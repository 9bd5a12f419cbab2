/*
 * Displays one insurer logo per InsuranceCompany entry and makes each row clickable. Every row has
 * the same view type, and the row count is the list size.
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
import com.melrezo.network.models.InsuranceCompany
import app.splash.ClickListener

/**
 * Shows each insurer logo in companies_row_layout, the same layout that ObneFenAdapter uses.
 */
class InsuranceCompanyAdapter(val context: Context, val list: List<InsuranceCompany>) :
        RecyclerView.Adapter<InsuranceCompanyAdapter.CompanyViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    class CompanyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanyViewHolder {
        return CompanyViewHolder(
                LayoutInflater.from(parent.context)
                        .inflate(R.layout.companies_row_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        // InsurerImage goes to Glide as is, with no AppConfig base prefix, so it must already be a
        // full address Glide can load.
        val imageUrl = list[position].InsurerImage
        Glide.with(context).load(imageUrl).into(holder.itemView.findViewById<ImageView>(R.id.companyLogoImageView))
        // The position is kept as the tag; ClickListener receives only the adapter.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(ClickListener(this))
    }
}
