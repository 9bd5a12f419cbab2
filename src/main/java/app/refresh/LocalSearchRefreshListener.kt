/*
 * One object serves both gestures of the results' SmartRefreshLayout. It drives the search through
 * state kept on LocalSearchActivity: the isRefresh and isLoadMore flags, the shared results list
 * and the page counter, which this listener only resets and reads. Both paths call fetchResults
 * with the page as text and the activity's current filters.
 */
package app.refresh

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melrezo.network.R
import com.melrezo.network.presentation.localsearchactivity.LocalSearchActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/**
 * Pull-to-refresh and load-more of the local search results (the last argument, 0 or 1, is not used). A refresh
 * drops the loaded rows and searches the typed term again from page 1; a load-more asks for the next page.
 */
class LocalSearchRefreshListener(private val activity: LocalSearchActivity, private val countryCode: String, variant: Int) :
    OnRefreshListener, OnLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Clearing no-more-data lets load-more fire again after an earlier search reached its end.
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableLoadMore(true)
        activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setNoMoreData(false)
        activity.isRefresh = true
        activity.isLoadMore = false
        // The list is emptied and the adapter told before the request, so old rows vanish at once.
        activity.searchResults.clear()
        activity.findViewById<RecyclerView>(R.id.recyclerView).adapter?.notifyDataSetChanged()
        activity.pageNumber = 1
        // Page 1 is passed as the string "1"; speciality, city and type stay as the activity holds
        // them.
        activity.fetchResults("1", activity.findViewById<EditText>(R.id.searchEditText).text.toString(), activity.speciality, activity.city, activity.type)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        activity.isRefresh = false
        activity.isLoadMore = true
        // pageNumber is sent as it stands; this listener never increments it.
        activity.fetchResults(activity.pageNumber.toString(), activity.findViewById<EditText>(R.id.searchEditText).text.toString(), activity.speciality, activity.city, activity.type)
    }
}
