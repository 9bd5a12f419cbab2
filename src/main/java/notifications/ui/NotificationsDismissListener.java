/*
 * Forwards the dismissal of a dialog to the notifications activity's onRateDialogDismissed, using
 * the activity captured when the listener was built.
 */
package notifications.ui;

import android.content.DialogInterface;

import com.melrezo.network.presentation.notifications.NotificationsActivity;

public final class NotificationsDismissListener implements DialogInterface.OnDismissListener {
    public final NotificationsActivity activity;

    public NotificationsDismissListener(NotificationsActivity notificationsActivity) {
        this.activity = notificationsActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        activity.onRateDialogDismissed();
    }
}
