/*
 * Drives the gestures of GlobalSearchActivity's SmartRefreshLayout through state on the activity:
 * the isRefreshing and isLoadingMore flags, the serviceProviders list, its adapter and pageNumber.
 * Both paths call loadSearchResults with the page as text, the stored FCM token and the typed
 * term.
 */
package app.search

import android.widget.EditText
import com.melrezo.network.R
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import di.UserSession

/**
 * Pull-to-refresh and load-more of the global search results (the last argument, 0 or 1, is not used). A refresh
 * searches the typed term again from page 1; a load-more asks for the next page.
 */
class SearchRefreshListener(private val activity: GlobalSearchActivity, private val countryCode: String, variant: Int) :
    OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Turns load-more back on and clears no-more-data, so paging restarts after an earlier
        // end.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        activity.isRefreshing = true
        activity.isLoadingMore = false
        activity.serviceProviders.clear()
        // adapter is nullable; with no adapter set yet, the cleared list is simply not redrawn.
        activity.adapter?.notifyDataSetChanged()
        activity.pageNumber = 1
        activity.loadSearchResults("1", UserSession.fcmToken, activity.findViewById<EditText>(R.id.searchEditText).text.toString())
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.isRefreshing = false
        activity.isLoadingMore = true
        // pageNumber is sent as it is; nothing here advances it.
        activity.loadSearchResults(activity.pageNumber.toString(), UserSession.fcmToken, activity.findViewById<EditText>(R.id.searchEditText).text.toString())
    }
}
