/*
 * Shows insurance companies in a paged two-column grid with pull-to-refresh and load-more. The
 * refresh and load-more listeners set isRefreshing or isLoadingMore before calling loadCompanies.
 * When the result arrives through viewModel.companies, those flags decide how the adapter is
 * updated and which SmartRefreshLayout indicator is closed, and then they are reset. pageNumber
 * advances only when a page comes back non-empty, so the next load-more asks for the page after
 * the last one that returned data.
 */
package com.melrezo.network.presentation.insurancecompanies

import android.os.Bundle
import android.view.View
import network.GsonHelper
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.InsuranceCompany
import com.melrezo.network.models.LoginResponsePayload
import kotlinx.android.synthetic.main.activity_insurance_companies.*
import kotlinx.coroutines.flow.collect
import di.Result2 as Result
import di.UserSession
import di.getUser
import adapters.ActionClickListener
import adapters.InsuranceCompanyAdapter

class InsuranceCompaniesActivity : BaseActivity() {

    private val insuranceCompanies : ArrayList<InsuranceCompany> = arrayListOf()
    private var pageNumber = 1
    private var isRefreshing = false
    private var isLoadingMore = false
    lateinit var insuranceCompanyAdapter : InsuranceCompanyAdapter
    private val viewModel : InsuranceCompaniesViewModel by viewModels()

    private fun loadCompanies(subscriberNumber : String, pageNumber: String) {
        // The parameter shadows the field, hence this.pageNumber; a refresh empties the list and
        // resets paging to 1 before its request is sent.
        if (isRefreshing) {insuranceCompanies.clear(); insuranceCompanyAdapter.notifyDataSetChanged(); this.pageNumber = 1}
        viewModel.loadInsurenceCompanies(pageNumber, subscriberNumber)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_insurance_companies)
        // The list shows insuranceCompanies from the start, so a load-more after a first load that
        // failed has an adapter to notify.
        insuranceCompanyAdapter = InsuranceCompanyAdapter(this, insuranceCompanies)
        // ZERO_VALUE.plus(2) evaluates to 2 grid columns.
        recyclerView.layoutManager = GridLayoutManager(this, ZERO_VALUE.plus(2))
        recyclerView.adapter = insuranceCompanyAdapter
        lifecycleScope.launchWhenStarted {
            viewModel.companies.collect {
                when (it) {
                    // Loading routes to finishProgress, while Success and Failure both call
                    // dismissProgress.
                    Result.Loading -> finishProgress()

                    is Result.Success -> {
                        dismissProgress()
                        it.data.also { data ->
                            if (!data.isNullOrEmpty()) {
                                // A non-empty page is appended (a refresh emptied the list before
                                // its request); an empty page keeps the previous items.
                                insuranceCompanies.addAll(data)
                            }
                            // Example: pageNumber starts at 1 and the first load sends "1"; a
                            // non-empty result makes it 2, so the next load-more sends "2", and an
                            // empty page leaves it at 2.
                            if (isLoadingMore) {
                                if (data.isNotEmpty()) {
                                    pageNumber ++
                                }
                                // Load-more reuses the adapter already on the list.
                                insuranceCompanyAdapter.notifyDataSetChanged()
                            } else {
                                if (data.isNotEmpty()) {
                                    pageNumber ++
                                }
                                // First loads and refreshes rebuild the adapter and layout manager
                                // over the same insuranceCompanies list.
                                insuranceCompanyAdapter = InsuranceCompanyAdapter(this@InsuranceCompaniesActivity, insuranceCompanies)
                                val layoutManager = GridLayoutManager(this@InsuranceCompaniesActivity, ZERO_VALUE.plus(2))
                                recyclerView.layoutManager = layoutManager
                                recyclerView.itemAnimator = DefaultItemAnimator()
                                recyclerView.adapter = insuranceCompanyAdapter
                            }
                            // Both branches clear whichever flag is set; they differ only for a
                            // load-more that returned an empty page.
                            if (!data.isNullOrEmpty()) {
                                if (isRefreshing) { smartRefreshLayout.finishRefresh(0); isRefreshing = false }
                                if (isLoadingMore) { smartRefreshLayout.finishLoadMore(0); isLoadingMore = false }
                            } else {
                                if (isRefreshing) { smartRefreshLayout.finishRefresh(0); isRefreshing = false }
                                // An empty load-more page closes the footer in the no-more-data
                                // state.
                                if (isLoadingMore) { smartRefreshLayout.finishLoadMore(0); smartRefreshLayout.setNoMoreData(false); smartRefreshLayout.finishLoadMoreWithNoMoreData(); isLoadingMore = false }
                            }
                        }
                    }

                    is Result.Failure -> {
                        // Failure clears the flags so the next gesture can start, and it keeps the
                        // list and pageNumber, so a later load-more asks for the same page again.
                        dismissProgress()
                        if (isRefreshing) { smartRefreshLayout.finishRefresh(0); isRefreshing = false }
                        if (isLoadingMore) { smartRefreshLayout.finishLoadMore(0); isLoadingMore = false }
                        showErrorDialog(this@InsuranceCompaniesActivity, it.error)
                    }
                }
            }
        }

        backImageView.setOnClickListener {
            finish()
        }

        val subscriberNumber = getUser(this)
        // getUser yields a stored JSON string; when it is empty, an empty subscriber number is
        // sent.
        val subscriber = if (subscriberNumber != "") GsonHelper.fromJson(subscriberNumber, LoginResponsePayload::class.java).userInfo.subscriberNumber else ""
        // Refresh and load-more send the same subscriber number as the first load.
        smartRefreshLayout.setOnRefreshListener { it.finishRefresh(0); isRefreshing = true; loadCompanies(subscriber, ZERO_VALUE.plus(1).toString()) }
        // Load-more sends the current pageNumber, which the Success handler advanced after the
        // last non-empty page.
        smartRefreshLayout.setOnLoadMoreListener { it.finishLoadMore(0); isLoadingMore = true; loadCompanies(subscriber, pageNumber.toString()) }
        loadCompanies(subscriber, pageNumber.toString())

        notification_count_text_view.text = UserSession.deviceId
        // The badge text comes from UserSession.deviceId and is hidden when that value is empty or
        // "0".
        if (UserSession.deviceId == "" || UserSession.deviceId == "0") {
            notification_count_text_view.visibility = View.GONE
        } else {
            notification_count_text_view.visibility = View.VISIBLE
        }
        // The listener receives the raw string from getUser, not the parsed subscriber number.
        notifications_frame_layout.setOnClickListener(ActionClickListener(subscriberNumber, this))
        // The search icon closes the screen, the same as the back button.
        search_image_view.setOnClickListener {
            finish()
        }
    }

    companion object {
        /**
         * Base value for the page-1 argument and the column count.
         */
        const val ZERO_VALUE = 0
    }
}
