/*
 * Lists promo videos page by page in a one-column grid, with pull-to-refresh and load-more.
 * loadPromoVideos asks the view model for a page, and the collector in onCreate applies each
 * Result to promoVideoList, currentPage, the adapter and the refresh layout. The isRefreshing and
 * isLoadingMore flags are read by both loadPromoVideos and the collector, so a caller must set
 * them before calling loadPromoVideos. Only then does a refresh clear the list, or a load-more
 * keep the existing adapter.
 */
package com.melrezo.network.presentation.promovideos

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import com.melrezo.network.R
import com.melrezo.network.base.BaseActivity
import com.melrezo.network.models.PromoVideo
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kc.IndexedClickListener
import kc.RefreshListener
import di.Result2 as Result
import di.UserSession
import adapters.PromoVideoAdapter

class PromoVideosActivity : BaseActivity() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * It is assigned only by a Success that is not a load-more. The load-more branch only notifies
     * it, so it relies on an earlier Success having built it.
     */
    lateinit var promoVideoAdapter: PromoVideoAdapter
    private val viewModel: PromoVideosViewModel by viewModels()
    /**
     * This list is passed to each new adapter. The load-more branch appends to it and only
     * notifies the existing adapter.
     */
    private val promoVideoList = ArrayList<PromoVideo>()

    /**
     * These flags decide whether a Success rebuilds the adapter or only notifies it. A Success
     * or a Failure clears them.
     */
    var isRefreshing = false
    var isLoadingMore = false

    /**
     * This is the next page number. It starts at 1 and advances by one only on a non-empty
     * Success, so it stays the same after an empty or failed page. loadPromoVideos resets it to 1
     * on a refresh. For example, if pages 1 and 2 return ten items each, it ends at 3.
     */
    var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_promo_videos)

        lifecycleScope.launchWhenStarted {
            viewModel.promoVideosFlow.collect { state ->
                when (state) {
                    Result.Loading -> {
                        finishProgress()
                    }
                    is Result.Failure -> {
                        dismissProgress()
                        showError(this@PromoVideosActivity, state.error)
                        // A failed refresh or load-more ends too; the page stays where it was.
                        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                        if (isRefreshing) {
                            smartRefreshLayout.finishRefresh(0)
                            isRefreshing = false
                        }
                        if (isLoadingMore) {
                            smartRefreshLayout.finishLoadMore(0)
                            isLoadingMore = false
                        }
                    }
                    is Result.Success -> {
                        dismissProgress()
                        with(state.data) {
                            // A non-empty page is appended (a refresh emptied the list before its
                            // request); an empty page keeps the current items in promoVideoList.
                            if (this.isNotEmpty()) {
                                promoVideoList.addAll(this)
                            }
                            if (isLoadingMore) {
                                // A load-more keeps the current adapter and only notifies it of
                                // the appended items.
                                if (this.isNotEmpty()) currentPage++
                                promoVideoAdapter.notifyDataSetChanged()
                            } else {
                                // A first load or a refresh builds a new adapter and layout
                                // manager over the same list.
                                if (this.isNotEmpty()) currentPage++
                                promoVideoAdapter = PromoVideoAdapter(this@PromoVideosActivity, promoVideoList)
                                findViewById<RecyclerView>(R.id.recyclerView).apply {
                                    layoutManager = GridLayoutManager(this@PromoVideosActivity, 1)
                                    itemAnimator = DefaultItemAnimator()
                                    adapter = promoVideoAdapter
                                }
                            }

                            val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout)
                            // Both branches clear a pending refresh or load-more flag so that the
                            // next result counts as a fresh load. Only an empty load-more also
                            // turns load-more off and marks no more data.
                            if (isEmpty()) {
                                if (isRefreshing) {
                                    smartRefreshLayout.finishRefresh(0)
                                    isRefreshing = false
                                }
                                if (isLoadingMore) {
                                    smartRefreshLayout.finishLoadMore(0)
                                    // An empty load-more means no further page came back, so the
                                    // footer shows no more data and load-more is switched off.
                                    smartRefreshLayout.setEnableLoadMore(false)
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData()
                                    isLoadingMore = false
                                }
                            } else {
                                if (isRefreshing) {
                                    smartRefreshLayout.finishRefresh(0)
                                    isRefreshing = false
                                }
                                if (isLoadingMore) {
                                    smartRefreshLayout.finishLoadMore(0)
                                    isLoadingMore = false
                                }
                            }
                        }
                    }
                }
            }
        }

        // The back, notifications and search views share IndexedClickListener and are told apart
        // by the indices 0, 1 and 2.
        findViewById<ImageView>(R.id.backImageView).setOnClickListener(IndexedClickListener(this, 0))

        // The same RefreshListener type serves both the pull-to-refresh and the load-more
        // gestures.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener(RefreshListener(this))

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener(RefreshListener(this))

        // The first page is requested with neither flag set, so its Success takes the
        // adapter-building branch.
        loadPromoVideos("$currentPage")

        // The badge shows UserSession.deviceId and is hidden when that value is blank or "0".
        findViewById<TextView>(R.id.notification_count_text_view).apply {
            text = UserSession.deviceId
            if (UserSession.deviceId == "" || UserSession.deviceId == "0") {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
        findViewById<FrameLayout>(R.id.notifications_frame_layout).setOnClickListener(IndexedClickListener(this, 1))
        findViewById<ImageView>(R.id.search_image_view).setOnClickListener(IndexedClickListener(this, 2))
    }

    fun loadPromoVideos(pageNum: String) {
        // Only a refresh empties the list and resets currentPage before the request, which is why
        // a refresh Success appends into an empty list. pageNum itself is sent exactly as passed.
        if (isRefreshing) {
            promoVideoList.clear()
            // Notifying right away stops the RecyclerView from drawing rows that were just
            // removed. The adapter is null until the first Success, hence the safe call.
            findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
            currentPage = 1
        }

        viewModel.promoVideos(pageNum)
    }
}
