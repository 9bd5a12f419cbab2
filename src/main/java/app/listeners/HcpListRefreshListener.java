package app.listeners;

import com.melrezo.network.R;
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import di.UserSession;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * One object serves both list callbacks for the HCP list: onLoadMore appends the next page and onRefresh refreshes
 * from page 1.
 */
public final class HcpListRefreshListener implements OnLoadMoreListener, OnRefreshListener {
    public final ListOfHCPTypeDetailsActivity activity;
    public final String countryCode;

    // Loads the next page of results.
    @Override
    public final void onLoadMore(RefreshLayout it) {
        ListOfHCPTypeDetailsActivity activity = this.activity;
        // These flags tell the activity which kind of load is in progress before the request
        // starts.
        activity.isRefreshing = false;
        activity.isLoadingMore = true;
        // With no specialities, the list of the type is loaded. Otherwise the list of the selected
        // speciality (UserSession.countryCode) is loaded.
        if (activity.specialityList.size() == 0) {
            // pageNum is not advanced here, so the request uses whatever value pageNum already holds.
            activity.loadHcpsByType(UserSession.stateName, UserSession.cityName, String.valueOf(activity.pageNum));
        } else {
            activity.loadSpecialityHcps(UserSession.stateName, UserSession.cityName, UserSession.countryCode, String.valueOf(activity.pageNum));
        }
    }

    // Clears the current results and reloads from the first page.
    @Override
    public final void onRefresh(RefreshLayout it) {
        ListOfHCPTypeDetailsActivity activity = this.activity;
        // Both lists are emptied before reloading, so old rows cannot mix with the fresh
        // first page.
        activity.loadHCPTypeDetailsResponsePayloadToPass.getHcpsList().clear();
        activity.hcpList.clear();
        activity.hCPsListAdapter.notifyDataSetChanged();
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
        activity.isRefreshing = true;
        activity.isLoadingMore = false;
        // Reset before the request, so a refresh always asks for page "1".
        activity.pageNum = 1;
        if (activity.specialityList.size() == 0) {
            activity.loadHcpsByType(UserSession.stateName, UserSession.cityName, String.valueOf(activity.pageNum));
        } else {
            activity.loadSpecialityHcps(UserSession.stateName, UserSession.cityName, UserSession.countryCode, String.valueOf(activity.pageNum));
        }
    }

    public HcpListRefreshListener(ListOfHCPTypeDetailsActivity activity, String countryCode, int variant) {
        this.activity = activity;
        this.countryCode = countryCode;
    }
}
