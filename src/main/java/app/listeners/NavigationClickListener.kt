/*
 * Routes clicks on the provider list screen's toolbar and controls by the fixed kind. The actions
 * are: finishing the screen, opening notifications only when a user is stored, opening global or
 * local search, and building the sort dialog. The sort dialog shares one Ref between its radio
 * listener and its apply listener, so the chosen filter type reaches FilterActivity.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.RadioGroup

import androidx.core.content.ContextCompat
import com.melrezo.network.R
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity
import com.melrezo.network.presentation.localsearchactivity.LocalSearchActivity
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity
import com.melrezo.network.presentation.notifications.NotificationsActivity
import di.UserSession
import kotlin.jvm.internal.Ref
import app.json.PreferenceStore

// kind: 0 = notifications, 1 = global search, 2 = back, 3 = sort dialog, other = local search
class NavigationClickListener(private val activity: ListOfHCPTypeDetailsActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(p0: View?) {
        when (kind) {
            2 -> {
                activity.finish()
            }
            0 -> {
                // A non-empty "user" preference counts as signed in; without one the click leads
                // to phone number entry instead of notifications.
                if (PreferenceStore.getInstance(activity).getString("user", "")!! != "") {
                    activity.startActivity(Intent(activity, NotificationsActivity::class.java))
                } else {
                    activity.startActivity(Intent(activity, EnterPhoneNumberActivity::class.java))
                }
            }
            3 -> {
                val dialog = Dialog(activity)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.sort_dialog_layout)

                val window = dialog.window
                // The transparent background lets the layout's own shape show instead of the
                // default dialog frame.
                window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(activity, R.color.md_transparent)))

                // The Ref starts as "", so applying without picking a sort sends an empty
                // FilterType and no location extras.
                val filterType = Ref.ObjectRef<String>()
                filterType.element = ""
                dialog.findViewById<RadioGroup>(R.id.sort_by_radio_group).setOnCheckedChangeListener(SortByCheckedChangeListener(dialog, filterType,activity))

                dialog.findViewById<Button>(R.id.apply_button).setOnClickListener(DialogButtonClickListener(dialog, activity, filterType))
                dialog.show()
            }
            1 -> {
                activity.startActivity(
                    Intent(activity, GlobalSearchActivity::class.java)
                )
            }
            else -> {
                // Any kind other than 0 to 3 falls through here, including the intended local
                // search value.
                activity.startActivity(
                    Intent(activity, LocalSearchActivity::class.java)
                        .putExtra(
                            "city" ,UserSession.stateName)
                        .putExtra(
                            "type" ,UserSession.cityName)
                        .putExtra(
                            "speciality", UserSession.countryCode
                        )
                )
            }
        }
    }
}
