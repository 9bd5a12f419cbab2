/*
 * Three toolbar buttons share this class, told apart by the index fixed at construction. The login
 * check reads the stored user at click time, so a login made after the screen opened counts.
 */
package kc;

import android.content.Intent;
import android.view.View;

import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.melrezo.network.presentation.promovideos.PromoVideosActivity;

import di.AppPreferencesKt;

/**
 * Toolbar buttons of the promo videos screen, chosen by index: 0 closes, 1 opens notifications
 * (phone-number entry when no one is logged in), 2 opens the global search.
 */
public final class IndexedClickListener implements View.OnClickListener {
    private final PromoVideosActivity activity;
    private final int index;

    public IndexedClickListener(PromoVideosActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            activity.finish();
        } else if (index == 1) {
            boolean loggedIn = !AppPreferencesKt.getUser(activity).isEmpty();
            // The new screen opens on top, and this one stays in the back stack.
            activity.startActivity(new Intent(activity, loggedIn ? NotificationsActivity.class : EnterPhoneNumberActivity.class));
        } else {
            // Any index besides 0 and 1, such as 5, falls through to the global search.
            activity.startActivity(new Intent(activity, GlobalSearchActivity.class));
        }
    }
}
