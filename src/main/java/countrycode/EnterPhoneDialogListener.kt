/*
 * Reduces a click to an index and derives all four effects from it; LoginDialogListener only
 * narrows the activity type to LoginActivity.
 */
package countrycode

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.json.PreferenceStore
import com.melrezo.network.R
import com.melrezo.network.presentation.loginflow.LoginActivity

/**
 * The 970/972 choice of the country popup: kind 0 is a tap on a code, kind 1 the OK button (which
 * applies the checked code). The code and flag are shown and the country and code are stored.
 */
open class EnterPhoneDialogListener(private val activity: Activity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 0 takes the tapped position. Otherwise the dialog must be an AlertDialog with a
        // choice list, and its checked position is read, which is -1 when nothing is checked.
        val index = if (kind == 0) which else (dialog as AlertDialog).listView.checkedItemPosition
        // Only index 1 gives 972; 0, -1 or any other value gives 970.
        activity.findViewById<EditText>(R.id.countryCodeTextView).setText(if (index == 1) "972" else "970")
        activity.findViewById<ImageView>(R.id.countryFlagImageView).setImageResource(R.drawable.palestine_flag)
        PreferenceStore.getInstance(activity).putString("country", "palestine")
        PreferenceStore.getInstance(activity).putString("countryCode", if (index == 1) "972" else "970")
    }
}

class LoginDialogListener(activity: LoginActivity, kind: Int) : EnterPhoneDialogListener(activity, kind)
