/*
 * One listener class serves several views of the visit details screen. It picks its action from
 * the kind given at construction, and any kind above 2 opens global search.
 */
package clicks

import android.content.Intent
import android.view.View
import app.json.PreferenceStore
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity
import com.melrezo.network.presentation.notifications.NotificationsActivity
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity

/** Toolbar and rate-link clicks of VisitDetailsActivity: 0 back, 1 rate, 2 bell, 3 search. */
class VisitDetailsClickListener(private val activity: VisitDetailsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.showRateDialog(activity)
            // An empty or missing "user" entry sends the bell to phone-number entry, so the
            // notifications screen opens only when a user is stored.
            2 -> activity.startActivity(
                Intent(
                    activity,
                    if (PreferenceStore.getInstance(activity).getString("user", "") != "") NotificationsActivity::class.java
                    else EnterPhoneNumberActivity::class.java
                )
            )
            else -> activity.startActivity(Intent(activity, GlobalSearchActivity::class.java))
        }
    }
}
