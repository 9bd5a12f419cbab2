/*
 * Binds each Notification by parsing its JSON payload for title and body, applying the row's own
 * colours and icon, and choosing the tap listener from the parsed body. The row's index travels in
 * the view tag. onItemClicked reads that index back into position before calling the read
 * listener, so the host can later find which row was opened.
 */
package notifications.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapters.ActionClickListener
import app.splash.ClickListener
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.melrezo.network.R
import com.melrezo.network.models.Notification
import com.melrezo.network.models.NotificationPayloadJSONModel
import di.AppConfig

/**
 * Rows of NotificationsActivity. A tap remembers the row in [position] and asks the listener to mark it
 * read; a claim ("CalviTix") row first shows the rejection dialog (ActionClickListener kind 14).
 */
class NotificationsAdapter(
    val context: Context,
    val items: ArrayList<Notification>,
    private val readListener: NotificationReadListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 until the first tap; afterwards it holds the index of the last tapped row.
     */
    var position = -1

    class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.notification_row_layout, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // A missing or malformed payload yields a null body, so the row shows an empty title and
        // body and gets the plain ClickListener.
        val body = runCatching { Gson().fromJson(item.getNotificationPayloadJSON(), NotificationPayloadJSONModel::class.java).dataContent.body }.getOrNull()
        holder.itemView.findViewById<TextView>(R.id.title_text_view).text = body?.titleContent ?: ""
        holder.itemView.findViewById<TextView>(R.id.body_text_view).text = body?.messageBody ?: ""
        holder.itemView.findViewById<TextView>(R.id.date_text_view).text = item.getLogDate()
        // An unparsable colour string makes parseColor throw; runCatching swallows the exception
        // and the view keeps its layout colour.
        runCatching { holder.itemView.setBackgroundColor(Color.parseColor(item.getBackground())) }
        runCatching { holder.itemView.findViewById<TextView>(R.id.title_text_view).setTextColor(Color.parseColor(item.getFontColor())) }
        Glide.with(context).load(AppConfig.defaultImageUrl + item.getIcon()).into(holder.itemView.findViewById<ImageView>(R.id.image_image_view))
        // This position is the bind parameter, which shadows the field. It is set again on every
        // bind, so a recycled view always carries its current index.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(
            if (body != null && body.Type == "CalviTix" && body.ApprovalStatus == "Rejected") ActionClickListener(this, body) else ClickListener(this)
        )
    }

    fun onItemClicked(view: View) {
        position = view.tag as Int
        readListener.markNotificationRead(items[position].getId())
    }

    fun handleClick(view: View) = onItemClicked(view)
}
