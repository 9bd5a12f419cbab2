package notifications.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.R;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.splash.PrefValueMatcher;
import app.json.PreferenceStore;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.refresh2.LoadMoreListener;
import app.refresh2.RefreshListener;

import app.splash.PreferenceHelper;

import network.GsonHelper;

import runtime.Checks;

/**
 * Pull-to-refresh and load-more for notifications, driven by the user stored under "user" in
 * preferences.
 */
public final class NotificationsRefreshListener implements RefreshListener, LoadMoreListener {
    public final NotificationsActivity activity;

    // The last argument is accepted but not used.
    public NotificationsRefreshListener(NotificationsActivity notificationsActivity, int variant) {
        this.activity = notificationsActivity;
    }

    @Override
    public void onRefresh(RefreshLayout it) {
        NotificationsActivity activity = this.activity;
        // Refresh empties the list at once, before the new page arrives.
        activity.getNotificationAdapter().getItems().clear();
        RecyclerView.Adapter adapter = activity.recyclerAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setEnableLoadMore(true);
        ((SmartRefreshLayout) activity.findCachedView(R.id.smartRefreshLayout)).setNoMoreData(false);
        activity.isRefresh = true;
        activity.isLoadMore = false;
        activity.page = 1;
        // The shared PreferenceHelper is created here when no instance exists yet.
        if (PreferenceHelper.instance == null) {
            PreferenceHelper.instance = new PreferenceHelper(activity, null);
        }
        String user = PreferenceStore.getString(PreferenceHelper.instance, "user", "");
        // Without a stored user, nothing is loaded, but the list stays cleared and page is reset
        // to 1.
        if (!Checks.areEqual(user, "")) {
            LoginResponsePayload payload = (LoginResponsePayload) GsonHelper.fromJson(user, LoginResponsePayload.class);
            activity.getViewModel().loadNotifications(String.valueOf(activity.page));
        }
    }

    @Override
    public void onLoadMore(RefreshLayout it) {
        NotificationsActivity activity = this.activity;
        // Unlike refresh, load-more keeps the current items.
        activity.isRefresh = false;
        activity.isLoadMore = true;
        if (PreferenceHelper.instance == null) {
            PreferenceHelper.instance = new PreferenceHelper(activity, null);
        }
        // Only load more when a stored user exists.
        if (!PrefValueMatcher.valueEquals(PreferenceHelper.instance, "user", "", "")) {
            // page is not advanced here, so the page requested is the activity's current value.
            activity.getViewModel().loadNotifications(String.valueOf(activity.page));
        }
    }
}
