/*
 * Dispatches clicks on the self-funded companies screen by the action code fixed at construction.
 * 0 finishes the activity. 1 opens notifications when a user is stored and the phone-number login
 * when none is. Any other value opens global search.
 */
package app.obnefen;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesActivity;

import app.json.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class ObneFenClickListener implements View.OnClickListener {
    /**
     * Every value other than 0 and 1 falls to the global-search branch.
     */
    public final int action;
    public final ObneFenCompaniesActivity activity;

    public ObneFenClickListener(ObneFenCompaniesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                // close the screen
                Activity host = this.activity;
                host.finish();
                return;
            }
            case 1: {
                // notifications for a logged-in user, login otherwise
                Activity host = this.activity;
                // Creates the shared PreferenceStore singleton on first use, with this activity as
                // its context; later calls reuse the instance.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore(host, null);
                }
                PreferenceStore store = PreferenceStore.instance;
                Intrinsics.checkNotNull(store);
                // A missing "user" entry reads as "", which the check below treats as logged out.
                String user = store.getString("user", "");
                Objects.requireNonNull(user);
                // Any non-empty stored user, whatever its content, counts as logged in.
                if (!Intrinsics.areEqual(user, "")) {
                    host.startActivity(new Intent(host, NotificationsActivity.class));
                } else {
                    host.startActivity(new Intent(host, EnterPhoneNumberActivity.class));
                }
                return;
            }
            default: {
                // open the global search
                Activity host = this.activity;
                host.startActivity(new Intent(host, GlobalSearchActivity.class));
                return;
            }
        }
    }
}
