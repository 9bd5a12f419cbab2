/*
 * Shows a paged list of service providers that match a filter passed in through the launching
 * intent. onCreate copies the intent extras into fields, sets up the list adapter and the refresh
 * and load-more listeners, then asks for the first page through applyFilter. Results come back on
 * the view model's shared flow, which is collected while the activity is started. Each success
 * either replaces or extends providers according to pageNumber, then advances pageNumber and ends
 * any pending refresh or load-more. pageNumber, isRefreshing and isLoadingMore are public fields,
 * so code outside this class can read and set them.
 */
package com.melrezo.network.presentation.filter

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import adapters.FilteredProviderAdapter
import app.json.PreferenceStore
import app.splash.PreferenceHelper
import extensions.showView
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.ServiceProviderX
import di.Result2
import di.UserSession
import kotlinx.android.synthetic.main.activity_filter.*
import ui.filter.FilterClickListener
import ui.filter.FilterRefreshListener
import java.util.Locale

class FilterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)

        // The collector runs only while the activity is at least started. The view model's flow
        // keeps no replay, so a result emitted while nothing is collecting is not delivered later.
        lifecycleScope.launchWhenStarted {
            viewModel.results.collect { result ->
                when (result) {
                    Result2.Loading -> {
                        finishProgress()
                    }

                    is Result2.Success -> {
                        dismissProgress()
                        tvResultCount.text = getString(R.string.title_result_count,  result.data.resultsCount)
                        tvResultCount.showView()

                        // Page 1 replaces the list and later pages append to it. For example, the
                        // first success fills the list and moves pageNumber to 2, so the next
                        // success appends.
                        if (pageNumber == 1) {
                            providers.clear()
                            providers.addAll(result.data.serviceProviders)
                        } else {
                            providers.addAll(result.data.serviceProviders)
                        }

                        filterResultAdapter.notifyDataSetChanged()

                        // An empty page ends a pending refresh. For a load-more, it also turns off
                        // further loading and marks that no more data exists. The flags are
                        // cleared here, so the checks below do not finish the same action twice.
                        if (result.data.serviceProviders.size == 0) {
                            if (isRefreshing) {
                                smartRefreshLayout.finishRefresh(0)
                                isRefreshing = false
                            }
                            if (isLoadingMore) {
                                smartRefreshLayout.finishLoadMore(0)
                                smartRefreshLayout.setEnableLoadMore(false)
                                smartRefreshLayout.finishLoadMoreWithNoMoreData()
                                isLoadingMore = false
                            }
                        }

                        // pageNumber goes up on every success, including an empty page.
                        pageNumber++

                        if (isRefreshing) {
                            smartRefreshLayout.finishRefresh(0)
                            isRefreshing = false
                        }

                        if (isLoadingMore) {
                            smartRefreshLayout.finishLoadMore(0)
                            isLoadingMore = false
                        }

                        if (isLoadingMore || isRefreshing) {

                        } else {
                            // The empty-state text depends on the whole accumulated list, not just
                            // the page that just arrived.
                            if (providers.size == 0) {
                                no_result_text_view.visibility = View.VISIBLE
                            } else {
                                no_result_text_view.visibility = View.GONE
                            }
                        }
                    }

                    is Result2.Failure -> {
                        // A failure leaves providers and pageNumber unchanged, so the same page is
                        // requested again on retry.
                        dismissProgress()
                        showErrorMessage(this@FilterActivity, result.error)
                    }
                }
            }
        }

        // Country dial code handed to the refresh and load-more listeners
        val language: String
        // The country preference is compared in lower case. "Jordan" gives "962". Otherwise a
        // countryCode of "970" gives "970", and any other case falls back to "972".
        if (PreferenceHelper.getPreference(PreferenceStore.getInstance(this), "country", "").lowercase(Locale.getDefault()).equals("jordan")) {
            language = "962"
        } else if (PreferenceHelper.getPreference(PreferenceStore.getInstance(this), "countryCode", "").lowercase(Locale.getDefault()).equals("970")) {
            language = "970"
        } else {
            language = "972"
        }

        // Missing extras become empty strings, so every lateinit field is set before applyFilter
        // reads it. The key spellings must match the ones the sender uses.
        city = intent.getStringExtra("city") ?: ""
        type = intent.getStringExtra("type") ?: ""
        filterType = intent.getStringExtra("FilterType") ?: ""
        subscriberLatitude = intent.getStringExtra("subccriberLati") ?: ""
        subscriberLongitude = intent.getStringExtra("SubscriberLongi") ?: ""
        ShowActiveOn = intent.getStringExtra("ShowActiveOn") ?: ""
        speciality = intent.getStringExtra("speciality") ?: ""

        backImageView.setOnClickListener(FilterClickListener(this, 0))

        // The adapter holds the same providers list, so changes to that list appear after
        // notifyDataSetChanged.
        filterResultAdapter = FilteredProviderAdapter(this, providers)
        val mLayoutManager = GridLayoutManager(this, 1)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = filterResultAdapter

        // Both listeners are the same class with the dial code. The last argument is 0 for
        // pull-to-refresh and 1 for load-more.
        smartRefreshLayout.setOnRefreshListener(FilterRefreshListener(this, language, 0))
        smartRefreshLayout.setOnLoadMoreListener(FilterRefreshListener(this, language, 1))

        applyFilter(pageNumber.toString(), city, filterType, subscriberLatitude, subscriberLongitude, type)

        notification_count_text_view.text = UserSession.deviceId
        // The notification badge shows deviceId and is hidden when that value is empty or "0".
        if (UserSession.deviceId.equals("") ||
            UserSession.deviceId.equals("0")) {
            notification_count_text_view.visibility = View.GONE
        } else {
            notification_count_text_view.visibility = View.VISIBLE
        }
        notifications_frame_layout.setOnClickListener(FilterClickListener(this, 1))
        search_image_view.setOnClickListener(FilterClickListener(this, 2))
    }

    private val viewModel by viewModels<FilterViewModel>()
    lateinit var city: String
    lateinit var type: String
    lateinit var filterType: String
    lateinit var subscriberLatitude: String
    lateinit var subscriberLongitude: String
    lateinit var ShowActiveOn: String
    /**
     * pageNumber is the page the next successful result is treated as, with 1 meaning replace.
     */
    @JvmField var pageNumber = 1
    private lateinit var filterResultAdapter : FilteredProviderAdapter
    @JvmField var isLoadingMore = false
    @JvmField var isRefreshing = false
    val providers = mutableListOf<ServiceProviderX>()
    var speciality = ""

    /**
     * Sends the filter request. speciality and ShowActiveOn come from fields rather than
     * parameters. finishProgress is called only when no refresh or load-more is pending.
     */
    fun applyFilter(
        pageNum: String,
        city: String,
        filterType: String,
        lati: String,
        longi: String,
        type: String
    ) {
        if (isLoadingMore || isRefreshing) {

        } else {
            finishProgress()
        }
        // Resetting to 1 during a refresh makes the next success replace the list. The page that
        // is sent is still the pageNum argument.
        if (isRefreshing) {
            pageNumber = 1
        }

        // The insurer id is the one every other network call sends.
        viewModel.filter(pageNum, UserSession.fcmToken, filterType, city, type, speciality, ShowActiveOn, lati, longi)
    }
}
