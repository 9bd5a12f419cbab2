/*
 * A refresh always asks for page "1", re-enables load-more and clears the no-more-data state,
 * while a load-more asks for whatever page getCurrentPage returns. Both pass the same search
 * filters, read from the activity's getters at call time, so any filter change made before the
 * call is used.
 */
package search.advanced;

import com.melrezo.network.R;
import com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more for advanced search results. Both set the activity's paging flags
 * before calling loadSearch.
 */
public final class SearchRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final AdvancedSearchResultActivity activity;
    public final String countryCode;

    // The last argument is accepted but not used.
    public SearchRefreshListener(AdvancedSearchResultActivity advancedSearchResultActivity, String countryCode, int variant) {
        this.activity = advancedSearchResultActivity;
        this.countryCode = countryCode;
    }

    @Override
    public void onRefresh(RefreshLayout it) {
        AdvancedSearchResultActivity activity = this.activity;
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
        activity.setRefreshing(true);
        activity.setLoadingMore(false);
        activity.setCurrentPage(1);
        // The literal 1 matches the page set just above, so the request and the stored page agree.
        activity.loadSearch(String.valueOf(1), activity.getCity(), activity.getType(), activity.getSpeciality(),
                activity.getShowActiveOn(), activity.getSearchTerm(), activity.getArea(), activity.getHcpGender());
    }

    @Override
    public void onLoadMore(RefreshLayout it) {
        AdvancedSearchResultActivity activity = this.activity;
        activity.setRefreshing(false);
        activity.setLoadingMore(true);
        // This class never advances currentPage, so load-more requests whatever page the activity
        // currently holds.
        activity.loadSearch(String.valueOf(activity.getCurrentPage()), activity.getCity(), activity.getType(),
                activity.getSpeciality(), activity.getShowActiveOn(), activity.getSearchTerm(), activity.getArea(),
                activity.getHcpGender());
    }
}
