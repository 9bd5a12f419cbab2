/*
 * Gives any activity's toolbar the same three actions as the promo videos screen, reading the user
 * straight from PreferenceStore under the key user.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import app.json.PreferenceStore
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity
import com.melrezo.network.presentation.notifications.NotificationsActivity

// The medical network toolbar. kind: 0 = back, 1 = notifications (phone entry when no user is stored), other = global search
class MedicalNetworkClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Finishing returns to whatever activity lies below in the back stack.
            0 -> activity.finish()
            // A missing key yields the default empty string, so both no stored user and an empty
            // one lead to phone-number entry.
            1 -> if (PreferenceStore.getInstance(activity).getString("user", "") != "") {
                activity.startActivity(Intent(activity, NotificationsActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, EnterPhoneNumberActivity::class.java))
            }
            else -> activity.startActivity(Intent(activity, GlobalSearchActivity::class.java))
        }
    }
}
