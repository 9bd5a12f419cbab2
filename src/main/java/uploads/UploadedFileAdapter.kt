/*
 * Shows each UploadedFile's fileName in a one-line platform row and gives the row an
 * ActionClickListener built from the item and its holder.
 */
package uploads

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.ActionClickListener
import com.melrezo.network.domain.model.UploadedFile

/** The files of a visit's cash claim; a row opens the file's link. */
class UploadedFileAdapter(private val files: List<UploadedFile>) : RecyclerView.Adapter<UploadedFileAdapter.UploadedFileViewHolder>() {

    class UploadedFileViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        UploadedFileViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: UploadedFileViewHolder, position: Int) {
        val item = files[position]
        (holder.itemView as TextView).text = item.fileName
        holder.itemView.setOnClickListener(ActionClickListener(item, holder))
    }

    override fun getItemCount() = files.size
}
