/*
 * Spinner adapter that shows each subscriber by a name chosen from the current language. The
 * closed spinner and its drop-down rows both reuse the platform text row and replace its text.
 */
package app.calvitix

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melrezo.network.domain.model.Subscribers
import java.util.Locale

/** The claim's subscriber spinner over the screen's own list (positions are its indexes), in the app's language. */
class SubscriberAdapter(context: Context, items: ArrayList<Subscribers>) :
    ArrayAdapter<Subscribers>(context, android.R.layout.simple_spinner_dropdown_item, items) {

    /**
     * The platform row layout is a single TextView, so the cast holds, and ArrayAdapter's toString
     * text is overwritten.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = name(getItem(position)) }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = name(getItem(position)) }

    /**
     * Only language "ar" picks nameAr; any other, e.g. "fr", gets nameEn. A null item gives null
     * text.
     */
    private fun name(s: Subscribers?) = if (Locale.getDefault().language == "ar") s?.nameAr else s?.nameEn
}
