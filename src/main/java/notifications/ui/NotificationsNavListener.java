/*
 * Handles a click in the notifications screen: an action code given at construction either
 * finishes the activity or starts GlobalSearchActivity from it.
 */
package notifications.ui;

import android.content.Intent;
import android.view.View;

import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;

public final class NotificationsNavListener implements View.OnClickListener {

    // 0 closes the screen, any other value opens the global search.
    public final int action;
    public final NotificationsActivity activity;

    public NotificationsNavListener(NotificationsActivity act, int action) {
        this.action = action;
        this.activity = act;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                // No intent flags are set, so the notifications screen stays beneath the search
                // screen in the back stack.
                this.activity.startActivity(new Intent(this.activity, GlobalSearchActivity.class));
                return;
        }
    }
}
