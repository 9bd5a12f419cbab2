/*
 * Drives pull-to-refresh and load-more on the notifications list. A refresh empties the adapter,
 * re-enables load-more, resets paging to page 1 and reloads; a load-more only sets the flags and
 * asks for the activity's current page. Neither method advances currentPage. Each request is sent
 * only when a "user" value is stored in PreferenceStore.
 */
package notifications.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.R;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.splash.PrefValueMatcher;
import app.json.PreferenceStore;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import network.GsonHelper;


public final class NotificationsRefreshListener implements OnRefreshListener, OnLoadMoreListener {
    public final NotificationsActivity activity;

    // The last argument is accepted but not used.
    public NotificationsRefreshListener(NotificationsActivity notificationsActivity, int variant) {
        this.activity = notificationsActivity;
    }

    @Override
    public void onRefresh(RefreshLayout it) {
        NotificationsActivity activity = this.activity;
        // The list is cleared before the adapter is notified, so the notification redraws an empty
        // list while the reload is pending.
        activity.getNotificationsAdapter().getItems().clear();
        RecyclerView.Adapter adapter = activity.getNotificationsAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) activity.findViewById(R.id.smartRefreshLayout)).setNoMoreData(false);
        // The flags and page are set before the request, so they describe the load in flight.
        activity.isRefreshing = true;
        activity.isLoadingMore = false;
        activity.currentPage = 1;
        // The empty default makes a missing key behave like no user: the list is still cleared,
        // but no request is sent.
        String user = PreferenceStore.getInstance(activity).getString("user", "");
        if (!user.equals("")) {
            LoginResponsePayload payload = (LoginResponsePayload) GsonHelper.fromJson(user, LoginResponsePayload.class);
            activity.getViewModel().loadNotifications(String.valueOf(activity.currentPage));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout it) {
        NotificationsActivity activity = this.activity;
        activity.isRefreshing = false;
        activity.isLoadingMore = true;
        // Only load more when a stored user exists.
        if (!PrefValueMatcher.matchesPrefValue(PreferenceStore.getInstance(activity), "user", "", "")) {
            activity.getViewModel().loadNotifications(String.valueOf(activity.currentPage));
        }
    }
}
