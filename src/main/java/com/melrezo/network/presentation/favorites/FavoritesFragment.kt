/*
 * Shows the subscriber's favorites in a one-column grid, with pull-to-refresh and load-more paging
 * through a SmartRefreshLayout. The refresh listener, the load-more listener and onStart each set
 * the isRefreshing and isLoadingMore flags and the page counter, then ask the view model for a
 * page. The coroutine collecting viewModel.state reads those flags to decide whether to clear,
 * append or rebuild the list, and which header or footer animation to finish. Every adapter wraps
 * the same favorites list, which is changed in place before the list is redrawn.
 */
package com.melrezo.network.presentation.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapters.FavoritesAdapter
import com.melrezo.network.R
import com.melrezo.network.models.Favorite
import com.melrezo.network.presentation.base.BaseFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import di.Result2

class FavoritesFragment :  BaseFragment(R.layout.fragment_favorites) {

    /**
     * Assigned in onCreateView. The listeners and onStart find their views through it, so they
     * depend on onCreateView having run first.
     */
    private lateinit var rootView: View

    /**
     * These flags record which kind of request is in flight. The listeners and onStart set them
     * before calling the view model, and the Success or Failure branch clears them.
     */
    private var isLoadingMore = false
    private var isRefreshing = false

    private lateinit var favoritesAdapter: FavoritesAdapter
    /**
     * The next page to request. Success adds one only for a non-empty response, so after an empty
     * page the same number is asked for again. For example, a load of page 1 that returns items
     * moves page to 2, and the next load-more sends "2".
     */
    private var page: Int = 1
    /**
     * The one list handed to every FavoritesAdapter built here.
     */
    private val favorites: MutableList<Favorite> = ArrayList()

    private val viewModel: FavoritesViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        rootView = inflater.inflate(R.layout.fragment_favorites, container, false)
        // The list shows favorites from the start, so a load-more after a first load that failed
        // has an adapter to notify.
        favoritesAdapter = FavoritesAdapter(requireContext(), favorites)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(requireContext(), 1)
        rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter = favoritesAdapter
        // Results are collected in the view's lifecycle scope, and collection is paused while the
        // view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                viewModel.state.collect {
                    when(it) {
                        Result2.Loading -> {
                            releaseProgressHUD()
                        }
                        is Result2.Success -> {
                            dismissProgressHUD()
                            val favoritesResponse = it.data

                            // A refresh result replaces the list instead of appending to it, and
                            // the flag is cleared here.
                            if (isRefreshing) {
                                rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(
                                    DEFAULT_VALUE
                                )
                                isRefreshing = false
                                favorites.clear()
                            }

                            if (favoritesResponse.isNotEmpty()) {
                                /// we have data
                                favorites.addAll(favoritesResponse)
                            } else {
                                // An empty page during load-more means there is nothing further.
                                // The footer is finished, disabled and marked as having no more
                                // data, and isLoadingMore is cleared, so the code below takes the
                                // rebuild branch.
                                if (isLoadingMore) {
                                    rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(
                                        DEFAULT_VALUE
                                    )

                                    /// disable load more footer
                                    rootView.findViewById<SmartRefreshLayout>(
                                        R.id.smartRefreshLayout
                                    ).setEnableLoadMore(false)
                                    rootView.findViewById<SmartRefreshLayout>(
                                        R.id.smartRefreshLayout
                                    ).finishLoadMoreWithNoMoreData()
                                    isLoadingMore = false
                                }
                            }

                            // Reached only when a load-more page had items, because an empty one
                            // cleared isLoadingMore above. The list grew in place, so the existing
                            // adapter is notified.
                            if (isLoadingMore) {

                                // Making sure that we have data in the list
                                // otherwise we will skip the page
                                if (favoritesResponse.isNotEmpty()) page++
                                favoritesAdapter.notifyDataSetChanged()
                            } else {

                                // Covers refresh results, the onStart load and empty load-more
                                // pages. A new adapter, layout manager and animator are attached
                                // over the same list.
                                if (favoritesResponse.isNotEmpty()) page++

                                favoritesAdapter = FavoritesAdapter(requireContext(), favorites)
                                val linearLayoutManager =
                                    GridLayoutManager(requireContext(), 1)
                                rootView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
                                rootView.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = DefaultItemAnimator()
                                rootView.findViewById<RecyclerView>(R.id.recyclerView).adapter =
                                    favoritesAdapter
                            }

                            // finish refreshing
                            if (isRefreshing) {
                                rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(
                                    DEFAULT_VALUE
                                )
                                isRefreshing = false
                            }
                            // finish load more
                            if (isLoadingMore) {
                                rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(
                                    DEFAULT_VALUE
                                )
                                isLoadingMore = false
                            }

                        }
                        is Result2.Failure -> {
                            // Both the header and the footer are finished whichever one was
                            // running, and both flags are cleared. The page counter is left alone,
                            // so a retry asks for the same page.
                            dismissProgressHUD()
                            rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh(DEFAULT_VALUE)
                            rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore(DEFAULT_VALUE)
                            isRefreshing = false
                            isLoadingMore = false
                            this@FavoritesFragment.showError(it.error)

                        }
                    }
                }
            }

        // Pull-to-refresh turns load-more back on, clears the no-more-data state and restarts from
        // page 1.
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener {
            rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
            rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
            isRefreshing = true
            isLoadingMore = false
            page = 1
            viewModel.loadSubscriberFavorites(page.toString())
        }

        // Requests the current page value, which already points one past the last page that
        // returned items.
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            isLoadingMore = true
            viewModel.loadSubscriberFavorites(page.toString())
        }

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each start reloads from the beginning as a refresh, so the list is cleared and refilled. The
     * page becomes 0 + 1 = 1.
     */
    override fun onStart() {
        super.onStart()

        // Enable it in case we disabled it before
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        rootView.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)

        isRefreshing = true
        isLoadingMore = false
        page = DEFAULT_VALUE
        page += 1
        viewModel.loadSubscriberFavorites(
            page.toString()
        )

    }

    companion object {
        /**
         * Used as the argument to every finishRefresh and finishLoadMore call, and as the base of
         * the page counter in onStart.
         */
        private const val DEFAULT_VALUE = 0
    }
}
