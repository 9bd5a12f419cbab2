package app.listeners;

import com.melrezo.network.R;
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import di.UserSession;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * One object serves both list callbacks for the HCP list: onLoadMore appends the next page and onRefresh refreshes
 * from page 1.
 */
public final class HcpListRefreshListener implements app.refresh2.LoadMoreListener, app.refresh2.RefreshListener {
    public final ListOfHCPTypeDetailsActivity activity;
    public final String countryCode;

    // Loads the next page of results.
    @Override
    public final void onLoadMore(RefreshLayout it) {
        ListOfHCPTypeDetailsActivity this$0 = this.activity;
        String countryCode = this.countryCode;
        // These flags tell the activity which kind of load is in progress before the request
        // starts.
        this$0.isRefreshing = false;
        this$0.isLoadingMore = true;
        // With no specialities, the list of the type is loaded. Otherwise the list of the selected
        // speciality (UserSession.countryCode) is loaded.
        if (this$0.specialityList.size() == 0) {
            UserSession userSession = UserSession.INSTANCE;
            // pageNum is not advanced here, so the request uses whatever value pageNum already holds.
            this$0.loadHcpsByType(UserSession.stateName, UserSession.cityName, String.valueOf(this$0.pageNum));
        } else {
            UserSession userSession2 = UserSession.INSTANCE;
            this$0.loadSpecialityHcps(UserSession.stateName, UserSession.cityName, UserSession.countryCode, String.valueOf(this$0.pageNum));
        }
    }

    // Clears the current results and reloads from the first page.
    @Override
    public final void onRefresh(RefreshLayout it) {
        ListOfHCPTypeDetailsActivity this$0 = this.activity;
        String countryCode = this.countryCode;
        // Both lists are emptied before reloading, so old rows cannot mix with the fresh
        // first page.
        this$0.loadHCPTypeDetailsResponsePayloadToPass.getHcpsList().clear();
        this$0.hcpList.clear();
        this$0.hCPsListAdapter.notifyDataSetChanged();
        ((SmartRefreshLayout) this$0.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) this$0.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
        this$0.isRefreshing = true;
        this$0.isLoadingMore = false;
        // Reset before the request, so a refresh always asks for page "1".
        this$0.pageNum = 1;
        if (this$0.specialityList.size() == 0) {
            UserSession userSession = UserSession.INSTANCE;
            this$0.loadHcpsByType(UserSession.stateName, UserSession.cityName, String.valueOf(this$0.pageNum));
        } else {
            UserSession userSession2 = UserSession.INSTANCE;
            this$0.loadSpecialityHcps(UserSession.stateName, UserSession.cityName, UserSession.countryCode, String.valueOf(this$0.pageNum));
        }
    }

    public HcpListRefreshListener(ListOfHCPTypeDetailsActivity listOfHCPTypeDetailsActivity, String str, int i) {
        this.activity = listOfHCPTypeDetailsActivity;
        this.countryCode = str;
    }
}
