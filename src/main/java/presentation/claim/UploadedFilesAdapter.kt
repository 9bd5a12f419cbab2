/*
 * Binds each UploadedFiles row to a shown name, a row listener and a delete-icon listener.
 * presenter is a @JvmField, so Java code reads it as a plain public field.
 */
package presentation.claim

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.ActionClickListener
import com.melrezo.network.R
import com.melrezo.network.domain.model.UploadedFiles

/** The claim's files (from the server or just picked): a row opens its link, its delete control asks the presenter. */
class UploadedFilesAdapter(
    private val files: ArrayList<UploadedFiles>,
    @JvmField val presenter: UploadedFilesPresenter
) : RecyclerView.Adapter<UploadedFilesAdapter.FileViewHolder>() {

    class FileViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FileViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.uploaded_file_row, parent, false))

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val item = files[position]
        /**
         * Uses the server-given fileName first; a locally picked item falls back to its File's
         * name, and with neither the text is empty.
         */
        holder.itemView.findViewById<TextView>(R.id.tvFileName).text = item.fileName ?: item.files?.name
        holder.itemView.setOnClickListener(ActionClickListener(this, item))
        /**
         * The delete listener keeps the position from this bind, and that is the index the
         * presenter receives.
         */
        holder.itemView.findViewById<View>(R.id.imgDelete).setOnClickListener(UploadedFileClickListener(this, position, item))
    }

    override fun getItemCount() = files.size
}
