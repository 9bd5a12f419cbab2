/*
 * Runs a paged local search and shows the results in a list that supports pull-to-refresh and
 * load-more. onCreate reads the search filters from the intent, works out a country code from
 * stored preferences and wires the listeners, which receive that code. Searches go through
 * fetchResults to LocalSearchViewModel, and the activity collects the view model's results flow.
 * Each Success page is appended to searchResults, which the adapter and
 * searchResponsePayloadToPass both draw on. pageNumber advances after every non-empty page. The
 * isLoadMore and isRefresh flags choose how a page is bound and are cleared once the refresh
 * layout is finished.
 */
package com.melrezo.network.presentation.localsearchactivity

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.SearchResponsePayload
import com.melrezo.network.models.ServiceProvider
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import adapters.ActionClickListener
import adapters.ServiceProviderAdapter
import app.json.PreferenceStore
import app.refresh.LocalSearchRefreshListener
import app.search.SearchEditorActionListener
import app.splash.ClickListener
import app.splash.PreferenceHelper
import extensions.showView
import di.Result2
import di.UserSession
import java.util.Locale

class LocalSearchActivity : BaseActivity() {

    /**
     * While either this flag or isRefresh is set, fetchResults skips its progress call; the
     * Success handler clears both once the refresh layout is told to finish.
     */
    var isLoadMore = false
    var isRefresh = false
    /**
     * Assigned on the first Success that is not a load-more; the load-more branch relies on it
     * already being set.
     */
    lateinit var searchResultAdapter: ServiceProviderAdapter
    /**
     * Starts at 1 and grows by one after each non-empty page, so after two non-empty pages it is
     * 3; empty pages leave it unchanged.
     */
    var pageNumber = 1
    lateinit var speciality: String
    lateinit var city: String
    lateinit var type: String
    /**
     * Grows across pages and is shared by reference with every adapter built from it.
     */
    val searchResults = mutableListOf<ServiceProvider>()
    /**
     * Created in onCreate before collection starts, so the Success handler can always write to it.
     */
    lateinit var searchResponsePayloadToPass: SearchResponsePayload
    val viewModel: LocalSearchViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_local_search)
        searchResponsePayloadToPass = SearchResponsePayload()

        lifecycleScope.launchWhenStarted {
            // Each Result2 from the view model is handled here, on the main thread, while the
            // activity is at least started.
            viewModel.results.collect { result ->
                when (result) {
                    is Result2.Loading -> {
                        finishProgress()
                    }

                    is Result2.Success -> {
                        dismissProgress()
                        val payload = result.data
                        // The count shown comes from the payload's resultsCount, not from the size
                        // of the list received.
                        findViewById<TextView>(R.id.tvResultCount).text = getString(R.string.title_result_count, payload.resultsCount)
                        findViewById<TextView>(R.id.tvResultCount).showView()

                        if (payload.serviceProviders.isNotEmpty()) {
                            // Pages are appended rather than replaced, and the payload's provider
                            // list is then rebuilt from the full accumulated list.
                            searchResults.addAll(payload.serviceProviders)
                            searchResponsePayloadToPass.serviceProviders.clear()
                            searchResponsePayloadToPass.serviceProviders.addAll(searchResults)
                        }

                        // A load-more page only needs the existing adapter notified, because
                        // searchResults is the list that adapter already holds.
                        if (isLoadMore) {
                            if (payload.serviceProviders.isNotEmpty()) {
                                pageNumber++
                            }
                            searchResultAdapter.notifyDataSetChanged()
                        } else {
                            if (payload.serviceProviders.isNotEmpty()) {
                                pageNumber++
                            }
                            // Every other page gets a new adapter over the same searchResults
                            // list, bound to the RecyclerView through a one-column grid.
                            searchResultAdapter = ServiceProviderAdapter(this@LocalSearchActivity, searchResults)

                            val gridLayoutManager = GridLayoutManager(this@LocalSearchActivity, 1)
                            findViewById<RecyclerView>(R.id.recyclerView).layoutManager = gridLayoutManager

                            findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()

                            findViewById<RecyclerView>(R.id.recyclerView).adapter = searchResultAdapter
                        }

                        if (payload.serviceProviders.isEmpty()) {
                            if (isRefresh) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                isRefresh = false
                            }
                            if (isLoadMore) {
                                // An empty load-more page also turns load-more off and marks no more data on the
                                // refresh layout, which a non-empty page does not.
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(false)
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMoreWithNoMoreData()
                                isLoadMore = false
                            }
                        } else {
                            if (isRefresh) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(0)
                                isRefresh = false
                            }
                            if (isLoadMore) {
                                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(0)
                                isLoadMore = false
                            }
                        }

                        // By this point the branches above have cleared both flags, so the
                        // empty-state text is updated after every Success.
                        if (!isLoadMore && !isRefresh) {
                            if (searchResults.isEmpty()) {
                                findViewById<TextView>(R.id.no_result_text_view).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.no_result_text_view).visibility = View.GONE
                            }
                        }
                    }

                    is Result2.Failure -> {
                        dismissProgress()
                        showError(this@LocalSearchActivity, result.error)
                    }
                }
            }
        }

        // If the stored country lowercases to "jordan", the result is "962". Otherwise a stored
        // countryCode of "970" gives "970", and any other value, including an empty preference,
        // gives "972".
        val countryCode = when (PreferenceHelper.getPreference(PreferenceStore.getInstance(this), "country", "").lowercase(Locale.getDefault())) {
            "jordan" -> {
                "962"
            }

            else -> {
                when (PreferenceHelper.getPreference(PreferenceStore.getInstance(this), "countryCode", "").lowercase(Locale.getDefault())) {
                    "970" -> {
                        "970"
                    }

                    else -> {
                        "972"
                    }
                }
            }
        }

        // Missing extras become empty strings, so these lateinit fields are always set once
        // onCreate returns.
        this.speciality = intent.getStringExtra("speciality") ?: ""
        this.city = intent.getStringExtra("city") ?: ""
        this.type = intent.getStringExtra("type") ?: ""

        findViewById<ImageView>(R.id.backImageView).setOnClickListener(ClickListener(this))
        // The search icon and the keyboard action both get the same country code.
        findViewById<ImageView>(R.id.searchImageView).setOnClickListener(ActionClickListener(this, countryCode))
        findViewById<EditText>(R.id.searchEditText).setOnEditorActionListener(SearchEditorActionListener(this, countryCode))
        // 0 handles pull-to-refresh, 1 handles load-more
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(LocalSearchRefreshListener(this, countryCode, 0))
        // Index 1 is the load-more listener, set through setOnLoadMoreListener.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(LocalSearchRefreshListener(this, countryCode, 1))
    }

    /**
     * Sends one page request to the view model, passing UserSession.fcmToken in the slot the view
     * model names insurerId. Results come back asynchronously through the results collector in
     * onCreate, not as a return value.
     */
    fun fetchResults(
        page: String,
        term: String,
        speciality: String,
        city: String,
        type: String,
    ) {
        if (!isLoadMore && !isRefresh) {
            finishProgress()
        }
        viewModel.getLocalSearch(page, UserSession.fcmToken, term, speciality, city, type)
    }
}
