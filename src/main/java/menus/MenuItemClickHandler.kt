/*
 * Reacts to a choice in the forgot-password screen's country popup by comparing the item's title
 * with the localized country strings, so the menu titles and those string resources must stay
 * identical.
 */
package menus

import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import app.json.PreferenceStore
import app.splash.DialogConfirmListener
import com.melrezo.network.R
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity

/**
 * The country popup of ForgotPasswordActivity: Jordan sets 962 at once, Palestine asks for 970 or
 * 972 (DialogConfirmListener applies the choice).
 */
class MenuItemClickHandler(private val activity: ForgotPasswordActivity) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.title.toString() == activity.getString(R.string.jordan)) {
            activity.findViewById<EditText>(R.id.countryCodeTextView).setText("962")
            activity.findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.jordan_flag)
            PreferenceStore.getInstance(activity).putString("country", "jordan")
        } else if (item.title.toString() == activity.getString(R.string.palestine)) {
            // The dialog preselects activity.countryCodeIndex, and its OK button has no listener,
            // so it only closes the dialog; this path does not write the stored country.
            AlertDialog.Builder(activity).setTitle(R.string.please_select_country_code)
                .setSingleChoiceItems(arrayOf("970", "972"), activity.countryCodeIndex, DialogConfirmListener(activity))
                .setPositiveButton(R.string.ok1, null).show()
        }
        // Every item, matched or not, is reported as handled.
        return true
    }
}
