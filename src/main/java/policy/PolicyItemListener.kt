/*
 * Keeps exactly one policy selected in the dialog's list and publishes the chosen policy's values
 * to UserSession.
 */
package policy

import android.view.View
import adapters.PolicyAdapter
import com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment
import di.RecyclerItemTouchListener
import di.UserSession

/** A tap on a row of the policies dialog selects that policy; the dialog's OK loads its visits. */
class PolicyItemListener(private val host: M3Fragment, private val adapter: PolicyAdapter) :
    RecyclerItemTouchListener.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // A negative position is ignored before any selection changes.
        if (position < 0) return
        adapter.itemList.forEach { it.isSelected = false }
        val policy = adapter.itemList[position]
        policy.isSelected = true
        // UserSession is reached statically, so the chosen values remain after the dialog closes.
        UserSession.policyNumber = policy.getPolicyDate()
        UserSession.memberId = policy.getPolicyId()
        adapter.notifyDataSetChanged()
    }

    override fun onItemLongClick(view: View, position: Int) {}
}
