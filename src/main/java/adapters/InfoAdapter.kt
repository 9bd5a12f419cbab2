/*
 * Displays a fixed list of strings, one text row each. The list is kept in a private field, so it
 * cannot be replaced from outside after construction.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import kotlinx.android.synthetic.main.text_view_row_layout.view.*

class InfoAdapter(
    context: Context,
    info: List<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // The same list reference is stored without copying it, so the row count follows that list's
    // current size.
    private var items: List<String> = info

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.itemView.descriptionTextView.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.text_view_row_layout, parent, false)
        return InfoViewHolder(view)
    }

    // The !! throws on a null view.
    inner class InfoViewHolder(view: View?) : RecyclerView.ViewHolder(view!!)

    override fun getItemViewType(position: Int): Int {
        return 0
    }
}
