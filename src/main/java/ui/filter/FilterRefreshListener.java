/*
 * Connects the filter screen's SmartRefreshLayout gestures to FilterActivity.applyFilter, reading
 * the activity's city, filter type, subscriber coordinates and type at each call so every request
 * uses their current values. A pull-to-refresh resets paging and asks for page 1, while a
 * load-more asks for whatever page number the activity holds. Both set isRefreshing and
 * isLoadingMore to opposite values, so exactly one is true when applyFilter runs.
 */
package ui.filter;

import com.melrezo.network.R;
import com.melrezo.network.presentation.filter.FilterActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Refresh and load-more listener for the filter screen's SmartRefreshLayout.
 * A refresh restarts paging at page 1; a load-more requests the current page.
 */
public final class FilterRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final FilterActivity filterActivity;
    public final String countryCode;

    public FilterRefreshListener(FilterActivity filterActivity, String countryCode, int ignored) {
        this.filterActivity = filterActivity;
        this.countryCode = countryCode;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Load-more is re-enabled and the no-more-data marker cleared before anything is
        // requested, so a list that had reached its last page can page again after a refresh.
        FilterActivity activity = this.filterActivity;
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
        activity.isRefreshing = true;
        activity.isLoadingMore = false;
        // pageNumber is stored on the activity as well as sent as "1", because onLoadMore reads it
        // back from there.
        activity.pageNumber = 1;
        String pageNumber = String.valueOf(1);
        String city = activity.city;
        // A property still null throws UninitializedPropertyAccessException naming it, so
        // applyFilter is never called with a missing argument; the throw null after it is never
        // reached because the Intrinsics call always throws.
        if (city == null) {
            Intrinsics.throwUninitializedPropertyAccessException("city");
            throw null;
        }
        String filterType = activity.filterType;
        if (filterType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterType");
            throw null;
        }
        String latitude = activity.subscriberLatitude;
        if (latitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subscriberLatitude");
            throw null;
        }
        String longitude = activity.subscriberLongitude;
        if (longitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subscriberLongitude");
            throw null;
        }
        String type = activity.type;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        activity.applyFilter(pageNumber, city, filterType, latitude, longitude, type);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        FilterActivity activity = this.filterActivity;
        activity.isRefreshing = false;
        activity.isLoadingMore = true;
        // Nothing here advances pageNumber; the value sent is whatever the activity holds, e.g.
        // "1" right after a refresh.
        String pageNumber = String.valueOf(activity.pageNumber);
        String city = activity.city;
        if (city == null) {
            Intrinsics.throwUninitializedPropertyAccessException("city");
            throw null;
        }
        String filterType = activity.filterType;
        if (filterType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("filterType");
            throw null;
        }
        String latitude = activity.subscriberLatitude;
        if (latitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subscriberLatitude");
            throw null;
        }
        String longitude = activity.subscriberLongitude;
        if (longitude == null) {
            Intrinsics.throwUninitializedPropertyAccessException("subscriberLongitude");
            throw null;
        }
        String type = activity.type;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("type");
            throw null;
        }
        activity.applyFilter(pageNumber, city, filterType, latitude, longitude, type);
    }
}
