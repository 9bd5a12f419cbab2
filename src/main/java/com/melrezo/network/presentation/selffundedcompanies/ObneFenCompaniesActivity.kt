/*
 * Shows a paged, two-column grid of companies with pull-to-refresh and load-more. onCreate wires
 * the listeners, starts collecting the view model's shared flow and requests the first page, and
 * each Result2 that arrives updates obneFenList, the adapter and the refresh layout. The
 * isRefreshing and isLoadingMore flags, set before a request, tell the result handler which
 * gesture it answers. obneFenList is shared by every adapter built here, so clearing or appending
 * to it changes what the grid shows.
 */
package com.melrezo.network.presentation.selffundedcompanies

import adapters.ObneFenAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.obnefen.ObneFenClickListener
import app.obnefen.ObneFenRefreshCallback
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.LoginResponsePayload
import com.melrezo.network.models.ObneFen
import com.melrezo.network.models.ObneFenResponsePayload
import di.Result2
import di.UserSession
import di.getCountry
import di.getCountryCode
import di.getUser
import kotlinx.android.synthetic.main.activity_self_funded_companies.*
import kotlinx.coroutines.flow.collect
import network.GsonHelper

class ObneFenCompaniesActivity : BaseActivity() {

    private val viewModel: ObneFenCompaniesViewModel by viewModels()
    /**
     * Both flags are cleared by every failure, and by every success once the refresh layout has
     * been told to finish.
     */
    @JvmField var isLoadingMore = false
    @JvmField var isRefreshing = false
    /**
     * Next page to request. It starts at 1, goes up by one for each non-empty page and returns to
     * 1 on a refresh.
     */
    @JvmField var pageNum = 1
    lateinit var obneFenResponsePayloadToPass: ObneFenResponsePayload
    private val obneFenList: MutableList<ObneFen> = mutableListOf()
    lateinit var obneFenCompanyAdapter: ObneFenAdapter

    /**
     * On a refresh, this empties the payload list and obneFenList and redraws the grid before
     * sending the request, so the new first page is not appended after stale rows. The view model
     * takes pageNum before subscriberNumber, which is the reverse of this method.
     */
    fun loadObneFen(
        subscriberNumber: String,
        pageNum: String
    ) {
        if (isRefreshing) {
            (obneFenResponsePayloadToPass.ObneFen as MutableList<ObneFen>).clear()
            obneFenList.clear()
            obneFenCompanyAdapter.notifyDataSetChanged()
            // START_PAGE is 0, so the counter restarts at 1.
            this.pageNum = START_PAGE + 1
        }

        viewModel.loadObneFen(pageNum, subscriberNumber)

    }

    private fun observeValues() {
        lifecycleScope.launchWhenStarted {
            viewModel.obneFen.collect { obneFenResult ->
                when (obneFenResult) {
                    is Result2.Failure -> {
                        dismissProgress()
                        // Both animations are ended whichever gesture failed, and both flags are
                        // cleared so the next pull or scroll can start a request.
                        smartRefreshLayout.finishRefresh(START_PAGE)
                        smartRefreshLayout.finishLoadMore(START_PAGE)
                        isRefreshing = false
                        isLoadingMore = false
                        showError(this@ObneFenCompaniesActivity, obneFenResult.error)
                    }
                    Result2.Loading -> {
                        finishProgress()
                    }
                    is Result2.Success -> {
                        dismissProgress()
                        val obneFen = obneFenResult.data

                        // A non-empty page is appended (a refresh emptied the list before its
                        // request); an empty page leaves the previous contents in place.
                        if (obneFen.isNotEmpty()) {
                            obneFenList.addAll(obneFen)
                        } else {
                            dismissProgress()
                        }

                        // Example: a first load of 10 items gives 10 rows and pageNum 2 with a new
                        // adapter. A load-more of 10 more then gives 20 rows and pageNum 3, and
                        // only notifies the existing adapter.
                        if (isLoadingMore) {
                            if (obneFen.isNotEmpty()) {
                                pageNum++
                            }

                            obneFenCompanyAdapter.notifyDataSetChanged()
                        } else {
                            if (obneFen.isNotEmpty()) {
                                pageNum++
                            }

                            // First load or refresh builds a new adapter over the whole list on a
                            // two-column grid.
                            obneFenCompanyAdapter = ObneFenAdapter(this@ObneFenCompaniesActivity, obneFenList)
                            val mLayoutManager = GridLayoutManager(this@ObneFenCompaniesActivity, 2)
                            recyclerView.layoutManager = mLayoutManager
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            recyclerView.adapter = obneFenCompanyAdapter
                        }

                        // An empty page during load-more marks the end: load-more is switched off,
                        // the layout shows its no-more-data state, and pageNum stays where it was.
                        if (obneFen.isEmpty()) {
                            if (isRefreshing) {
                                smartRefreshLayout.finishRefresh(START_PAGE)
                                isRefreshing = false
                            }

                            if (isLoadingMore) {
                                smartRefreshLayout.finishLoadMore(START_PAGE)
                                smartRefreshLayout.setEnableLoadMore(false)
                                smartRefreshLayout.finishLoadMoreWithNoMoreData()
                                isLoadingMore = false
                            }
                        } else {
                            if (isRefreshing) {
                                smartRefreshLayout.finishRefresh(START_PAGE)
                                isRefreshing = false
                            }

                            if (isLoadingMore) {
                                smartRefreshLayout.finishLoadMore(START_PAGE)
                                isLoadingMore = false
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_self_funded_companies)
        obneFenResponsePayloadToPass = ObneFenResponsePayload()
        // The list shows obneFenList from the start, so a refresh or load-more after a first load
        // that failed has an adapter to notify.
        obneFenCompanyAdapter = ObneFenAdapter(this, obneFenList)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = obneFenCompanyAdapter
        observeValues()

        // The integer given to ObneFenClickListener is 0 for the back button, 1 for notifications
        // and 2 for search.
        backImageView.setOnClickListener(ObneFenClickListener(this, 0))

        // Dialing code of the selected country
        val country = getCountry(this)
        // Example: country "jordan" gives "962". Any other country gives "970" when getCountryCode
        // returns "970", and "972" for every other value.
        val countryCode: String = if (country == "jordan") "962" else {
            when (getCountryCode(this)) {
                "970" -> "970"
                else -> "972"
            }
        }

        // Both listeners get the same countryCode. The third argument is 0 for refresh and 1 for
        // load-more.
        smartRefreshLayout.setOnRefreshListener(ObneFenRefreshCallback(this, countryCode, 0))
        smartRefreshLayout.setOnLoadMoreListener(ObneFenRefreshCallback( this, countryCode, 1))

        val user = getUser(this)

        // A stored user string is parsed as LoginResponsePayload JSON to get the subscriber
        // number. Otherwise the first page is requested with an empty subscriber number.
        if (user != "") {
            val login = GsonHelper.fromJson(user, LoginResponsePayload::class.java)
            loadObneFen(login.userInfo.subscriberNumber, pageNum.toString())
        } else {
            loadObneFen("", pageNum.toString())
        }

        notification_count_text_view.text = UserSession.deviceId

        // The badge text is UserSession.deviceId, shown only when that value is neither empty nor
        // "0".
        if (UserSession.deviceId != "" && UserSession.deviceId != "0")
            notification_count_text_view.visibility = View.VISIBLE
        else
            notification_count_text_view.visibility = View.GONE

        notifications_frame_layout.setOnClickListener(
            ObneFenClickListener(this, 1)
        )
        search_image_view.setOnClickListener(ObneFenClickListener(this, 2))
    }

    companion object {
        const val START_PAGE = 0
    }

}
