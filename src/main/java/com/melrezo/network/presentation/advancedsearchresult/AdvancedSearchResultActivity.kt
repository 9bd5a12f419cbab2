/*
 * Shows paged advanced-search results. onCreate reads filter values from the intent and blanks any
 * that equal a placeholder string resource. It then binds a one-column list to the shared results
 * list and requests the first page through loadSearch. The view model's state flow is collected
 * while the activity is started: each Success appends its page, advances currentPage when the page
 * is non-empty, updates the count label and the empty-state text, and ends any refresh or
 * load-more animation. The isRefreshing and isLoadingMore flags are shared state: loadSearch reads
 * isRefreshing, and the collector resets both flags after each Success or Failure.
 */
package com.melrezo.network.presentation.advancedsearchresult

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import adapters.ResultAdapter
import di.Result2 as Resource
import di.UserSession
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.Result
import kotlinx.android.synthetic.main.activity_advanced_search_result.*
import app.splash.ClickListener
import search.advanced.SearchRefreshListener
import app.json.PreferenceStore
import extensions.showView
import java.util.Locale

class AdvancedSearchResultActivity : BaseActivity() {

    /**
     * Holds the same list object as results, so mutating results and then calling
     * notifyDataSetChanged is how the list view is redrawn.
     */
    lateinit var advancedSearchResultAdapter: ResultAdapter
    /**
     * Accumulates every page received; only loadSearch empties it, and only while isRefreshing is
     * true.
     */
    var results: MutableList<Result> = java.util.ArrayList<Result>()
    /**
     * Read and reset to false by the state collector after each Success or Failure; loadSearch
     * also reads isRefreshing to decide whether to clear results.
     */
    var isRefreshing = false
    var isLoadingMore = false

    var city: String = ""
    var type: String = ""
    var speciality: String = ""
    var showActiveOn: Int = DEFAULT_VALUE
    var searchTerm: String = ""
    var area: String = ""
    var hcpGender: String = ""
    /**
     * Next page to request: starts at 1, goes up once per non-empty Success and goes back to 1
     * when a refresh clears the list.
     */
    var currentPage = 1

    val viewModel: AdvancedSearchResultViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advanced_search_result)

        lifecycleScope.launchWhenStarted {
            viewModel.state.collect {
                when (it) {
                    is Resource.Success -> {
                        dismissProgress()
                        val advancedSearchResponsePayload = it.data

                        // An empty page ends any refresh; during load more it also disables
                        // further load-more and marks that no more data exists.
                        if (advancedSearchResponsePayload.results.size == 0) {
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

                        // Pages are always appended, which is correct on refresh only because
                        // loadSearch already cleared results before sending the request.
                        results.addAll(advancedSearchResponsePayload.results)
                        advancedSearchResultAdapter.notifyDataSetChanged()

                        val innerResultSize = results.size

                        // The label shows the server's resultsCount rather than results.size, so
                        // it can exceed the number of rows loaded so far.
                        tvResultCount.text = getString(
                            R.string.title_result_count,
                            advancedSearchResponsePayload.resultsCount.toString()
                        )
                        tvResultCount.showView()

                        // Both branches advance the page only for a non-empty page: page 1
                        // returning 10 items moves currentPage to 2, and page 2 returning 0 items
                        // leaves it at 2.
                        if (isLoadingMore) {
                            if (advancedSearchResponsePayload.results.size != 0) {
                                currentPage++
                            }
                            advancedSearchResultAdapter.notifyDataSetChanged()
                        } else {
                            if (advancedSearchResponsePayload.results.size != 0) {
                                currentPage++
                            }
                            advancedSearchResultAdapter.notifyDataSetChanged()
                        }
                        // Repeats the flag checks because the empty-page block above may already
                        // have reset a flag, so each finish call runs at most once per response.
                        if (isRefreshing) {
                            smartRefreshLayout.finishRefresh(0)
                            isRefreshing = false
                        }
                        if (isLoadingMore) {
                            smartRefreshLayout.finishLoadMore(0)
                            isLoadingMore = false
                        }
                        // The empty-state text is shown only when nothing has accumulated, for
                        // example when the first page returns zero items.
                        if (!isLoadingMore && !isRefreshing) {
                            if (results.size == 0) {
                                no_result_text_view.visibility = View.VISIBLE
                            } else {
                                no_result_text_view.visibility = View.GONE
                            }
                        }

                    }

                    is Resource.Failure -> {
                        // On failure results and currentPage stay unchanged, so the same page
                        // number is requested again on the next attempt.
                        dismissProgress()
                        showResponseAlert(this@AdvancedSearchResultActivity, it.error.errorMessage)
                        if (isRefreshing) {
                            smartRefreshLayout.finishRefresh(0)
                            isRefreshing = false
                        }
                        if (isLoadingMore) {
                            smartRefreshLayout.finishLoadMore(0)
                            isLoadingMore = false
                        }
                    }

                    Resource.Loading -> {
                        finishProgress()
                    }
                }
            }
        }


        backImageView.setOnClickListener(ClickListener(this))

        // Dialing code derived from the stored country and country code
        val countryCode = if (PreferenceStore.getInstance(this).getString("country", "")
                .lowercase(Locale.getDefault()) == "jordan"
        ) {
            "962"
        } else if (PreferenceStore.getInstance(this).getString("countryCode", "")
                .lowercase(Locale.getDefault()) == "970"
        ) {
            "970"
        } else {
            "972"
        }
        // Missing extras fall back to empty strings, and to DEFAULT_VALUE for ShowActiveOn.
        city = intent.getStringExtra("City") ?: ""
        type = intent.getStringExtra("Type") ?: ""
        speciality = intent.getStringExtra("Speciality") ?: ""
        showActiveOn = intent.getIntExtra("ShowActiveOn", DEFAULT_VALUE)
        searchTerm = intent.getStringExtra("SearchTerm") ?: ""
        area = intent.getStringExtra("Area") ?: ""
        hcpGender = intent.getStringExtra("HCPGender") ?: ""

        // A value equal to the placeholder label from resources means nothing was picked, so it is
        // sent as an empty filter.
        if (city.equals(getString(R.string.governorate))) {
            city = ""
        }
        if (speciality.equals(getString(R.string.doctor_specialities))) {
            speciality = ""
        }
        if (area.equals(getString(R.string.area_name))) {
            area = ""
        }
        if (hcpGender.equals(getString(R.string.doctor_gender))) {
            hcpGender = ""
        }

        advancedSearchResultAdapter = ResultAdapter(
            this@AdvancedSearchResultActivity,
            results
        )

        // A span count of 1 lays the items out as a single column.
        val gridLayoutManager = GridLayoutManager(this@AdvancedSearchResultActivity, 1)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = advancedSearchResultAdapter

        // Both listeners receive the activity and countryCode; the last argument, 0 here and 1 for
        // load more, is the only difference between them.
        smartRefreshLayout.setOnRefreshListener(SearchRefreshListener(
            this@AdvancedSearchResultActivity,
            countryCode,
            0
        ))
        smartRefreshLayout.setOnLoadMoreListener(
            SearchRefreshListener(
                this@AdvancedSearchResultActivity,
                countryCode,
                1
            )
        )

        // First request, using page 1 and the cleaned filter values.
        loadSearch(
            currentPage.toString(), city, type, speciality,
            showActiveOn, searchTerm, area, hcpGender
        )

    }

    /**
     * Clears results and resets currentPage when isRefreshing is true, then forwards the request;
     * the response arrives later through the state collector. The page number is taken from
     * pageNumber, so resetting currentPage here does not change the page of this request.
     */
    fun loadSearch(
        pageNumber: String,
        mCity: String,
        mType: String,
        mSpecialist: String,
        mShowActiveOn: Int,
        mSearchTerm: String,
        mArea: String,
        mHcpGender: String
    ) {

        if (isRefreshing) {
            results.clear()
            advancedSearchResultAdapter.notifyDataSetChanged()
            currentPage = 1
        }

        // The view model's insurerId parameter receives UserSession.fcmToken, and mHcpGender is
        // passed before mArea, the reverse of this method's parameter order.
        viewModel.getAdvancedSearch(
            pageNumber,
            mCity,
            mType,
            mSpecialist,
            UserSession.fcmToken,
            "$mShowActiveOn",
            mSearchTerm,
            mHcpGender,
            mArea
        )
    }

    companion object {
        /**
         * Fallback for ShowActiveOn when the intent does not carry it.
         */
        const val DEFAULT_VALUE = 0
    }
}
