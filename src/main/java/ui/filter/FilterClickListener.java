/*
 * Handles clicks on the filter screen's top views, choosing by the action code fixed at
 * construction: 0 closes the screen, 1 opens notifications for a stored user or phone-number entry
 * otherwise, and any other code, such as 2, opens global search.
 */
package ui.filter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.json.PreferenceStore;

import com.melrezo.network.presentation.filter.FilterActivity;
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by the FilterActivity chrome views.
 *
 * <p>Action mapping:
 * <ul>
 *   <li>0 = back button -&gt; {@code finish()}</li>
 *   <li>1 = notifications -&gt; launch NotificationsActivity when a user is stored,
 *       otherwise EnterPhoneNumberActivity</li>
 *   <li>any other = global search -&gt; launch GlobalSearchActivity</li>
 * </ul>
 */
public final class FilterClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; every value other than 0 and 1 falls to the search branch.
     */
    public final int action;
    public final FilterActivity filterActivity;

    public FilterClickListener(FilterActivity filterActivity, int action) {
        this.action = action;
        this.filterActivity = filterActivity;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                Activity activity = this.filterActivity;
                activity.finish();
                return;
            }
            case 1: {
                Activity activity = this.filterActivity;
                // The shared PreferenceStore is created on first use with this activity as its
                // context, so the first such click may be the one that builds it.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore(activity, null);
                }
                PreferenceStore prefs = PreferenceStore.instance;
                Intrinsics.checkNotNull(prefs);
                String userId = prefs.getString("user", "");
                Objects.requireNonNull(userId);
                // An empty "user" value, which is also what a missing key yields here, counts as
                // signed out and sends the user to phone-number entry instead of notifications.
                if (!Intrinsics.areEqual(userId, "")) {
                    Intent intent = new Intent(activity, NotificationsActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(activity, EnterPhoneNumberActivity.class);
                activity.startActivity(intent);
                return;
            }
            default: {
                Activity activity = this.filterActivity;
                Intent intent = new Intent(activity, GlobalSearchActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
