/*
 * A postable Runnable that does nothing when the fragment is null or the activity is finishing.
 */
package tasks

import androidx.fragment.app.Fragment
import com.melrezo.network.R
import com.melrezo.network.presentation.milaro.MilaRoActivity

/** Swaps the fragment shown in MilaRoActivity's container. */
class ShowFragmentTask(private val activity: MilaRoActivity, private val fragment: Fragment?) : Runnable {
    override fun run() {
        if (fragment != null && !activity.isFinishing) {
            // commitAllowingStateLoss permits a commit after state is saved, at the cost of losing
            // the change on restore.
            activity.supportFragmentManager.beginTransaction().replace(R.id.frame, fragment).commitAllowingStateLoss()
        }
    }
}
