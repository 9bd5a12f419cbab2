/*
 * Renders each Policy as a radio-button row showing getPolicyDesc, with alternating stripes and a
 * bold, checked look for the selected entry. Selection is read from each entry's isSelected at
 * bind time. The adapter sets no click listener, so changing the selection means updating the
 * entries and notifying the adapter.
 */
package adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.radiobutton.MaterialRadioButton
import com.melrezo.network.R
import com.melrezo.network.models.Policy

class PolicyAdapter(val context: Context, val itemList: List<Policy>) :
        RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder>() {

    class PolicyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PolicyViewHolder {
        return PolicyViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.policy_row_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: PolicyViewHolder, position: Int) {
        holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton).text =
            itemList[position].getPolicyDesc()

        // Both fonts are loaded on every bind. Resources.getFont exists only from API 26, so older
        // devices go through ResourcesCompat.
        val boldFont: Typeface?
        val plainFont: Typeface?

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boldFont = context.resources.getFont(R.font.the_sans_bold)
            plainFont = context.resources.getFont(R.font.the_sans_plain)
        } else {
            boldFont = ResourcesCompat.getFont(context, R.font.the_sans_bold)
            plainFont = ResourcesCompat.getFont(context, R.font.the_sans_plain)
        }

        // Even positions get gray and odd ones white, so rows 0, 1, 2, 3 show gray, white, gray,
        // white.
        if (position % 2 == 0) {
            holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton)
                .setBackgroundColor(Color.parseColor("#E0E0E0"))
        } else {
            holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton)
                .setBackgroundColor(Color.parseColor("#FFFFFF"))
        }

        // Both branches set the typeface and the checked state, so a recycled row never carries
        // over the previous entry's look.
        if (itemList[position].isSelected) {
            holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton)
                .setTypeface(boldFont, Typeface.BOLD)
            holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton)
                .isChecked = true
        } else {
            holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton)
                .setTypeface(plainFont, Typeface.NORMAL)
            holder.itemView.findViewById<MaterialRadioButton>(R.id.policyRadioButton)
                .isChecked = false
        }
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
