/*
 * Handles three buttons of the main screen, chosen by the code it was built with: toggling the
 * navigation drawer, opening global search, and a logout prompt. The prompt's Yes button uses
 * DialogConfirmListener, which performs the logout, and its No button uses the shared DISMISS_MAIN
 * listener. The dialog, its strings and the search intent take the static MainActivity.context,
 * which must be set before any of these clicks except the drawer toggle.
 */
package app.splash;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles the clicks in {@code MainActivity}: toggling the navigation drawer, opening the global search
 * and asking for confirmation before logging out.
 */
public final class MainActivityClickListener implements View.OnClickListener {

    /**
     * 0 toggles the drawer, 1 opens global search, and any other value shows the logout prompt.
     */
    public final int what;
    public final MainActivity activity;

    public MainActivityClickListener(final MainActivity mainActivity, final int n) {
        this.what = n;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(final View view) {
        int n = this.what;
        if (n != 1) {
            if (n == 0) {
                MainActivity mainActivity = this.activity;
                // GravityCompat.START is the left edge in left-to-right layouts and the right edge
                // in right-to-left ones, so the same check works in either direction.
                if (((DrawerLayout)mainActivity.findCachedViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout)mainActivity.findCachedViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
                } else {
                    ((DrawerLayout)mainActivity.findCachedViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                }
            } else {
                MainActivity mainActivity2 = this.activity;
                // The static context is checked again on each read because it is a mutable field;
                // a null value throws UninitializedPropertyAccessException naming "context".
                Context context = MainActivity.context;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("");
                Context context1 = MainActivity.context;
                if (context1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                builder.setMessage(context1.getString(R.string.logout_are_you_sure));
                Context context2 = MainActivity.context;
                if (context2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                // Yes hands the activity to DialogConfirmListener, whose what is 0, so its onClick
                // calls logout on the view model and then dismisses the dialog.
                builder.setPositiveButton(context2.getString(R.string.yes), new DialogConfirmListener(mainActivity2));
                Context context3 = MainActivity.context;
                if (context3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                final String string = context3.getString(R.string.no);
                final DismissDialogListener dismiss_MAIN = DismissDialogListener.DISMISS_MAIN;
                builder.setNegativeButton(string, dismiss_MAIN);
                builder.create().show();
            }
        } else {
           MainActivity mainActivity3 = this.activity;
           Context context = MainActivity.context;
           if (context == null) {
               Intrinsics.throwUninitializedPropertyAccessException("context");
               throw null;
           }
           // The intent is built from the static context but launched from this activity.
           mainActivity3.startActivity(new Intent(context, GlobalSearchActivity.class));
        }
    }
}
