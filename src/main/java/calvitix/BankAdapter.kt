/*
 * Spinner adapter over Bank items. It replaces ArrayAdapter's toString text with each bank's name,
 * in both the closed view and the drop-down rows.
 */
package calvitix

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.melrezo.network.domain.model.Bank

/** The bank spinner over the screen's own list, so positions are indexes into it. */
class BankAdapter(context: Context, items: ArrayList<Bank>) :
    ArrayAdapter<Bank>(context, android.R.layout.simple_spinner_dropdown_item, items) {

    /**
     * The built-in row is a lone TextView, so the cast holds; a null item leaves the text blank.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        (super.getDropDownView(position, convertView, parent) as TextView).apply { text = getItem(position)?.name }
}
