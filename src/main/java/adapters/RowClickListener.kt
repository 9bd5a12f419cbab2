/*
 * Handles a row click for one of four list adapters. A separate constructor exists for each
 * adapter type, and each stores that adapter and the row position it was bound at. onClick checks
 * the adapter fields in a fixed order. For result, filtered-provider and service-provider rows, it
 * starts the service provider details activity with the HCPId and BRN_Id extras taken from the
 * clicked entry. Otherwise it updates UserSession and posts a DependentEvent through the default
 * EventBus for the dependent row chosen by the view's tag.
 */
package adapters

import android.content.Intent
import android.view.View
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity
import di.UserSession
import events.DependentEvent
import org.greenrobot.eventbus.EventBus

/**
 * Each instance is tied to one adapter and one position for its whole life, and a new instance is
 * created on every bind.
 */
class RowClickListener : View.OnClickListener {

    /**
     * Exactly one of these four adapter fields is non-null, set by whichever constructor ran.
     */
    var mResultAdapter: ResultAdapter? = null
    var mFilteredProviderAdapter: FilteredProviderAdapter? = null
    var mServiceProviderAdapter: ServiceProviderAdapter? = null
    var mDependentAdapter: DependentAdapter? = null

    var mPosition: Int = 0

    constructor(resultAdapter: ResultAdapter, position: Int) {
        this.mResultAdapter = resultAdapter

        this.mPosition = position
    }

    constructor(filteredProviderAdapter: FilteredProviderAdapter, position: Int) {
        this.mFilteredProviderAdapter = filteredProviderAdapter

        this.mPosition = position
    }

    constructor(serviceProviderAdapter: ServiceProviderAdapter, position: Int) {
        this.mServiceProviderAdapter = serviceProviderAdapter

        this.mPosition = position
    }

    constructor(dependentAdapter: DependentAdapter, position: Int) {
        this.mDependentAdapter = dependentAdapter

        this.mPosition = position
    }

    override fun onClick(v: View) {
        // The branches are tried in order, and the final else assumes the dependent constructor
        // was used.
        when {
            mResultAdapter != null -> {
                // When the result list is empty, the click does nothing.
                if (mResultAdapter!!.results.isNotEmpty()) {
                    val intent =
                        Intent(mResultAdapter!!.context, ServiceProviderDetailsActivity::class.java)
                    intent.putExtra("HCPId", mResultAdapter!!.results[mPosition].hcpId)
                    intent.putExtra("BRN_Id", mResultAdapter!!.results[mPosition].brnId)
                    mResultAdapter!!.context.startActivity(intent)
                }
            }
            mFilteredProviderAdapter != null -> {
                if (mFilteredProviderAdapter!!.filterResponsePayload.isNotEmpty()) {
                    val intent = Intent(
                        mFilteredProviderAdapter!!.context,
                        ServiceProviderDetailsActivity::class.java
                    )
                    intent.putExtra("HCPId", mFilteredProviderAdapter!!.filterResponsePayload[mPosition].hcpId)
                    intent.putExtra("BRN_Id", mFilteredProviderAdapter!!.filterResponsePayload[mPosition].brnId)
                    mFilteredProviderAdapter!!.context.startActivity(intent)
                }
            }
            mServiceProviderAdapter != null -> {
                val intent = Intent(
                    mServiceProviderAdapter!!.context,
                    ServiceProviderDetailsActivity::class.java
                )
                intent.putExtra("HCPId", mServiceProviderAdapter!!.ServiceProviders[mPosition].hcpId)
                intent.putExtra("BRN_Id", mServiceProviderAdapter!!.ServiceProviders[mPosition].brnId)
                mServiceProviderAdapter!!.context.startActivity(intent)
            }
            else -> {
                UserSession.isLoggedIn = true
                // The cast requires the tag to be an Int, which DependentAdapter sets to the row
                // position on each bind.
                val tag: Int = v.tag as Int
                // The dependent at the captured position supplies the value stored here, while the
                // tag selects the dependent that is posted.
                UserSession.language = mDependentAdapter!!.dependents[mPosition].NationalId
                // The posted dependent is picked by the row's tag
                val dependent = mDependentAdapter!!.dependents[tag]
                EventBus.getDefault().post(DependentEvent(dependent))
            }
        }
    }
}
