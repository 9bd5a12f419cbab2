/*
 * Forwards the refresh layout's pull and load-more gestures to the activity, setting its
 * refreshing and loading-more flags before each loadPromoVideos call.
 */
package kc;

import com.melrezo.network.R;
import com.melrezo.network.presentation.promovideos.PromoVideosActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh and load-more of the promo videos list. A refresh turns
 * load-more back on and reloads from page 1; load-more asks for the activity's current page.
 */
public final class RefreshListener implements OnRefreshListener, OnLoadMoreListener {
    private final PromoVideosActivity activity;

    public RefreshListener(PromoVideosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        SmartRefreshLayout layout = (SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout);
        // Clears any ended-list state so paging can resume after the reload.
        layout.setEnableLoadMore(true);
        layout.setNoMoreData(false);
        // Exactly one of the two flags is true while a load runs.
        activity.setRefreshing(true);
        activity.setLoadingMore(false);
        activity.loadPromoVideos("1");
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        activity.setRefreshing(false);
        activity.setLoadingMore(true);
        // The page is sent as text, so page 3 becomes "3"; this listener never advances the
        // counter itself.
        activity.loadPromoVideos(String.valueOf(activity.getCurrentPage()));
    }
}
