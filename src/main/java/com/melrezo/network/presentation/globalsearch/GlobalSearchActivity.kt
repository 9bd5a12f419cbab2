/*
 * Runs a paged search screen for service providers. Listeners are built with a dialing code, and
 * search requests go through loadSearchResults to the view model. observeValues collects the view
 * model's results and updates the screen. Each non-empty successful page is appended to
 * serviceProviders, copied into searchResponsePayloadToPass and shown through an adapter built
 * over that list. The isRefreshing and isLoadingMore flags must be set before a request, so the
 * collector knows which indicator to close and whether to rebuild the list or only notify the
 * adapter.
 */
package com.melrezo.network.presentation.globalsearch

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import app.search.SearchEditorActionListener
import app.search.SearchRefreshListener
import app.splash.ClickListener
import app.json.PreferenceStore
import extensions.showView
import adapters.ActionClickListener
import adapters.ServiceProviderAdapter
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.SearchResponsePayload
import com.melrezo.network.models.ServiceProvider
import di.Result2 as Result
import java.util.Locale
import kotlinx.android.synthetic.main.activity_global_search.*

class GlobalSearchActivity : BaseActivity() {

    // Created lazily by the viewModels delegate on first access and scoped to this activity.
    private val viewModel: GlobalSearchViewModel by viewModels()

    // Built on each success that is not a load-more page; load-more pages only notify it.
    var adapter: ServiceProviderAdapter? = null
    // Starts at 1 and goes up by one for each successful page with at least one provider, so an
    // empty page leaves it unchanged.
    var pageNumber = 1
    // While true, the next Failure or Success result closes the refresh indicator and clears this
    // flag.
    var isRefreshing = false
    // While true, the next result closes the load-more indicator, and a success only notifies the
    // existing adapter instead of rebuilding the list.
    var isLoadingMore = false
    // Collects the providers from every non-empty page; the adapter is built over this list.
    val serviceProviders = mutableListOf<ServiceProvider>()

    // Refilled from serviceProviders after each non-empty page; it is lateinit, so it must be
    // assigned in onCreate before any result arrives.
    lateinit var searchResponsePayloadToPass: SearchResponsePayload

    // Only forwards to the view model; the outcome arrives later through the results flow
    // collected in observeValues.
    fun loadSearchResults(pageNum: String, insurerId: String, searchTerm: String) {
        viewModel.getGlobalSearch(pageNum, insurerId, searchTerm)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_global_search)

        searchResponsePayloadToPass = SearchResponsePayload()

        // The results flow keeps no replay, so a result emitted while nothing is collecting is not
        // delivered later.
        observeValues()

        // Dialing code derived from the stored country settings
        val countryCode =
            if (PreferenceStore.getInstance(this).getPreference(
                    "country",
                    ""
                )
                    .lowercase(Locale.getDefault()) == "jordan"
            ) "962"
            else if (PreferenceStore.getInstance(this).getPreference(
                    "countryCode",
                    ""
                ).lowercase(Locale.getDefault()) == "970"
            ) "970"
            else "972"

        backImageView.setOnClickListener(ClickListener(this))
        // Example: a stored country of "Jordan" lowercases to "jordan" and gives "962"; otherwise
        // a stored countryCode of "970" gives "970"; any other value, including the empty
        // defaults, gives "972".
        searchImageView.setOnClickListener(ActionClickListener(this, countryCode))
        searchEditText.setOnEditorActionListener(
            SearchEditorActionListener(
                this,
                countryCode
            )
        )
        // Load-more starts off here and is switched off again when a load-more page comes back
        // empty.
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setOnRefreshListener(
            SearchRefreshListener(
                this,
                countryCode,
                NONE
            )
        )
        // Refresh and load-more use the same listener type and differ only in the last argument:
        // NONE for refresh, 1 for load-more.
        smartRefreshLayout.setOnLoadMoreListener(
            SearchRefreshListener(
                this,
                countryCode,
                1
            )
        )
    }

    private fun observeValues() {
        // launchWhenStarted suspends collection while the activity is below STARTED, so views are
        // updated only while it is started.
        lifecycleScope.launchWhenStarted {
            viewModel.results.collect { result ->
                when (result) {
                    Result.Loading -> {
                        showLoading()
                    }

                    is Result.Failure -> {
                        hideLoading()
                        showErrorMessage(result.error)
                        // Each pending indicator is closed and its flag cleared, so the next
                        // request starts with no mode set; pageNumber and the list are left
                        // unchanged.
                        if (isRefreshing) {
                            smartRefreshLayout.finishRefresh(NONE)
                            isRefreshing = false
                        }
                        if (isLoadingMore) {
                            smartRefreshLayout.finishLoadMore(NONE)
                            isLoadingMore = false
                        }
                    }

                    is Result.Success -> {
                        hideLoading()
                        val searchResponsePayload = result.data
                        tvResultCount.text = getString(
                            R.string.title_result_count,
                            searchResponsePayload.resultsCount
                        )
                        tvResultCount.showView()
                        if (searchResponsePayload.serviceProviders.isNotEmpty()) {
                            // Results are appended, not replaced. For example, two pages of 10
                            // leave 20 providers, and the payload copy is cleared and refilled
                            // with all 20.
                            this@GlobalSearchActivity.serviceProviders.addAll(searchResponsePayload.serviceProviders)
                            this@GlobalSearchActivity.searchResponsePayloadToPass.serviceProviders.clear()
                            this@GlobalSearchActivity.searchResponsePayloadToPass.serviceProviders.addAll(
                                this@GlobalSearchActivity.serviceProviders
                            )
                        }
                        // A load-more page only notifies the existing adapter; any other success
                        // builds a new adapter and layout manager over the collected list.
                        if (isLoadingMore) {
                            if (searchResponsePayload.serviceProviders.isNotEmpty()) {
                                pageNumber++
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            if (searchResponsePayload.serviceProviders.isNotEmpty()) {
                                pageNumber++
                            }
                            adapter =
                                ServiceProviderAdapter(
                                    this@GlobalSearchActivity,
                                    serviceProviders
                                )
                            val layoutManager = GridLayoutManager(this@GlobalSearchActivity, 1)
                            recyclerView.layoutManager = layoutManager
                            recyclerView.itemAnimator = DefaultItemAnimator()
                            recyclerView.adapter = adapter
                        }
                        // An empty page during load-more also disables load-more and resets the
                        // no-more-data state.
                        if (searchResponsePayload.serviceProviders.isEmpty()) {
                            if (isRefreshing) {
                                smartRefreshLayout.finishRefresh(NONE)
                                isRefreshing = false
                            }
                            if (isLoadingMore) {
                                smartRefreshLayout.finishLoadMore(NONE)
                                smartRefreshLayout.setEnableLoadMore(false)
                                smartRefreshLayout.resetNoMoreData()
                                isLoadingMore = false
                            }
                        } else {
                            if (isRefreshing) {
                                smartRefreshLayout.finishRefresh(NONE)
                                isRefreshing = false
                            }
                            if (isLoadingMore) {
                                smartRefreshLayout.finishLoadMore(NONE)
                                isLoadingMore = false
                            }
                        }
                        // Both flags have been cleared above by this point, so the empty-state
                        // text shows exactly when no providers have been collected.
                        if (!isLoadingMore && !isRefreshing) {
                            no_result_text_view.visibility =
                                if (serviceProviders.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Used as a zero delay in the finish calls and as the refresh listener's last argument.
         */
        const val NONE = 0
    }

}
