package search.advanced;

import com.melrezo.network.R;
import com.melrezo.network.presentation.advancedsearchresult.AdvancedSearchResultActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.refresh2.LoadMoreListener;
import app.refresh2.RefreshListener;

/**
 * Pull-to-refresh and load-more for advanced search results. Both set the activity's paging flags
 * before calling loadResults.
 */
public final class SearchRefreshListener implements RefreshListener, LoadMoreListener {
    public final AdvancedSearchResultActivity activity;
    public final String countryCode;

    // The last argument is accepted but not used.
    public SearchRefreshListener(AdvancedSearchResultActivity advancedSearchResultActivity, String str, int variant) {
        this.activity = advancedSearchResultActivity;
        this.countryCode = str;
    }

    @Override
    public void onRefresh(RefreshLayout it) {
        AdvancedSearchResultActivity activity = this.activity;
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
        // isRefresh and isLoadMore are always set as an exclusive pair before a load.
        activity.isRefresh = true;
        activity.isLoadMore = false;
        // Refresh always restarts at page 1, and "1" is passed directly.
        activity.page = 1;
        activity.loadResults(String.valueOf(1), activity.firstFilter, activity.secondFilter, activity.thirdFilter,
                activity.fourthFilter, activity.fifthFilter, activity.sixthFilter, activity.seventhFilter);
    }

    @Override
    public void onLoadMore(RefreshLayout it) {
        AdvancedSearchResultActivity activity = this.activity;
        activity.isRefresh = false;
        activity.isLoadMore = true;
        // This class never advances page, so load-more requests whatever page the activity
        // currently holds.
        activity.loadResults(String.valueOf(activity.page), activity.firstFilter, activity.secondFilter,
                activity.thirdFilter, activity.fourthFilter, activity.fifthFilter, activity.sixthFilter,
                activity.seventhFilter);
    }
}
