/*
 * Exercises the notification screens under Robolectric, with the seed user logged in before every
 * test and the tests run in name order. The helpers look up rows by title among the views the
 * RecyclerView has laid out, turn a missing row into false so it can be polled, and find a shown
 * dialog by its title view. openList builds NotificationsActivity and waits for a full first page.
 * The tests share UserSession.INSTANCE, whose device id string holds the count the badges show, so
 * each test that checks that count sets it first. The push test calls HmsMessageService's handlers
 * directly and reads the posted notifications back from the shadow NotificationManager.
 */
package com.melrezo.network.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.push.RemoteMessage;
import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.milaro.MilaRoActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity;
import com.melrezo.network.services.HmsMessageService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json.PreferenceStore;
import di.UserSession;

/** The notifications list, opening one, push messages and the badge. Runs in name order (a: badge first). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NotificationsTest extends AppTestBase {

    @Before
    public void logInSeedUser() throws Exception {
        // Every test starts logged in as the seed user, so the list, badge and push checks all see
        // that user's notifications.
        logIn("0791111111", "Passw0rd1");
    }

    /**
     * The list of notification rows; the helpers below read both its adapter and its laid-out
     * children.
     */
    private static RecyclerView list(NotificationsActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * Only the children the RecyclerView has laid out are searched, not every adapter item, so a
     * row that is scrolled away is not found until a scroll lays it out.
     */
    private static View row(NotificationsActivity a, String title) {
        RecyclerView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.title_text_view);
            if (t.getText().toString().equals(title)) return list.getChildAt(i);
        }
        // A miss throws instead of returning null, so a direct lookup fails with the missing title
        // in the message.
        throw new AssertionError("no row " + title);
    }

    /**
     * Turns row's AssertionError into false, so it can serve as a waitUntil condition while a
     * scroll lays rows out; row never returns null, so a found row gives true.
     */
    private static boolean rowShown(NotificationsActivity a, String title) {
        try {
            return row(a, title) != null;
        } catch (AssertionError notYet) {
            return false;
        }
    }

    private static Dialog dialogTitled(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // The isShowing check skips dialogs that were shown and then dismissed, so an earlier
            // dialog with the same title does not match.
            TextView t = d.isShowing() ? d.findViewById(R.id.title_text_view) : null;
            if (t != null && t.getText().toString().equals(title)) return d;
        }
        return null;
    }

    private static NotificationsActivity openList(ActivityController<NotificationsActivity> c) {
        NotificationsActivity a = c.setup().get();
        // Six items means the whole seed list is loaded, and more than three laid-out children
        // means the first rows can be found by row() straight away.
        waitUntil(() -> list(a).getAdapter() != null && list(a).getAdapter().getItemCount() == 6 && list(a).getChildCount() > 3);
        return a;
    }

    @Test
    public void a_badgeCountFromHomeReachesOtherToolbars() {
        // Clearing the count first means the wait below sees the value the home screen posts, not
        // one left in the shared session.
        UserSession.INSTANCE.setDeviceId("");
        buildActivity(MainActivity.class).setup();
        // the seed user's four unseen notifications (a guest's home screen left by an earlier test may still post "0")
        waitUntil(() -> UserSession.INSTANCE.getDeviceId().equals("4"));
        MilaRoActivity m = buildActivity(MilaRoActivity.class).setup().get();
        TextView badge = m.findViewById(R.id.notification_count_text_view);
        // Another screen's toolbar badge shows the same session value and is visible, so the count
        // reaches toolbars beyond home.
        assertEquals(UserSession.INSTANCE.getDeviceId(), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void b_listMarksSeenAndAReturnDoesNotRepeatPageOne() {
        // Starting from "6" lets the wait below prove that opening the list cleared the count to
        // empty, which also hides the badge.
        UserSession.INSTANCE.setDeviceId("6");
        ActivityController<NotificationsActivity> c = buildActivity(NotificationsActivity.class);
        NotificationsActivity a = openList(c);
        waitUntil(() -> UserSession.INSTANCE.getDeviceId().equals(""));
        assertEquals(View.GONE, a.findViewById(R.id.notification_count_text_view).getVisibility());
        // A return from the background and then a pull-to-refresh must each leave the count at 6,
        // so page one is not appended to itself.
        c.pause().stop().restart().start().resume();
        waitUntil(() -> !a.isRefreshing);
        assertEquals(6, list(a).getAdapter().getItemCount());
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> !a.isRefreshing);
        assertEquals(6, list(a).getAdapter().getItemCount());
    }

    @Test
    public void c_openingOneShowsTheDialogOfItsType() {
        NotificationsActivity a = openList(buildActivity(NotificationsActivity.class));
        row(a, "Rate your visit").performClick();
        // The rating dialog is recognised by having a submit button, since it is the latest dialog
        // shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.submit_button) != null);
        Dialog rate = ShadowDialog.getLatestDialog();
        // Submitting with no star chosen only shows a toast and keeps the dialog open.
        rate.findViewById(R.id.submit_button).performClick();
        assertEquals("Please select a rating star first", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        // The visit details link starts VisitDetailsActivity for visit 1001 and dismisses the
        // rating dialog.
        rate.findViewById(R.id.tvOpenVisitDetails).performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1001", details.getStringExtra("seqId"));
        assertFalse(rate.isShowing());

        row(a, "Flu vaccination").performClick();
        waitUntil(() -> dialogTitled("Flu vaccination") != null);
        dialogTitled("Flu vaccination").findViewById(R.id.closeButton).performClick();
        // After the vaccination dialog closes, the test waits for any refresh to end with the
        // count still 6 before it scrolls.
        waitUntil(() -> !a.isRefreshing && list(a).getAdapter().getItemCount() == 6);

        // Scrolling to the fifth item lays out the claim 502 row, which row() could not find
        // otherwise.
        list(a).scrollToPosition(4);
        waitUntil(() -> rowShown(a, "Cash claim 502")); // approved: no rejection dialog
        row(a, "Cash claim 502").performClick();
        // Idling runs any fragment transaction the click queued, so the null below means no dialog
        // fragment was added, not that one was still pending.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(a.getSupportFragmentManager().findFragmentByTag("TAG"));
        list(a).scrollToPosition(1);
        waitUntil(() -> rowShown(a, "Cash claim 501"));
        // A click on claim 501 adds the fragment tagged "TAG" that claim 502 did not.
        row(a, "Cash claim 501").performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("TAG") != null);
    }

    @Test
    public void d_pushMessagesBuildNotificationsAndANewTokenIsKept() {
        HmsMessageService service = Robolectric.setupService(HmsMessageService.class);
        Map<String, String> visit = new HashMap<>();
        // A visit message: its click_action and SeqId must become a tap intent that opens visit
        // 1001.
        visit.put("click_action", "com.melrezo.network.VisitDetails");
        visit.put("SeqId", "1001");
        visit.put("IsElectronic", "1");
        visit.put("VisitOwnerNId", "9851001001");
        visit.put("titleContent", "Rate your visit");
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(visit).build());
        // Equal ids would make the second notify replace the first, leaving one notification
        // instead of the two checked below.
        SystemClock.sleep(5); // the notification id is the time in ms
        Map<String, String> news = new HashMap<>();
        news.put("click_action", "com.melrezo.network.Home");
        news.put("Type", "Normal");
        news.put("titleContent", "Flu vaccination");
        news.put("messageBody", "Vaccines are available");
        service.onMessageReceived(new RemoteMessage.Builder("app").setData(news).build());

        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        Intent toVisit = shadowOf(shown.get(0).contentIntent).getSavedIntent(), toHome = shadowOf(shown.get(1).contentIntent).getSavedIntent();
        // The list order is not relied on: the intent with no component is the implicit visit
        // intent, and the explicit one goes home.
        if (toVisit.getComponent() != null) {
            Intent swap = toVisit;
            toVisit = toHome;
            toHome = swap;
        }
        assertEquals("1001", toVisit.getStringExtra("seqId"));
        // The visit intent has no component, so the package manager must resolve it to
        // VisitDetailsActivity.
        assertEquals(VisitDetailsActivity.class.getName(),
                context().getPackageManager().resolveActivity(toVisit, 0).activityInfo.name);
        VisitDetailsActivity details = buildActivity(VisitDetailsActivity.class, toVisit).setup().get();
        waitUntil(() -> shows(details, "Ref no: RX-1001"));
        assertEquals(MainActivity.class.getName(), toHome.getComponent().getClassName());
        MainActivity home = buildActivity(MainActivity.class, toHome).setup().get();
        // The home intent carries the news message, so MainActivity shows a dialog titled with it.
        waitUntil(() -> dialogTitled("Flu vaccination") != null);

        service.onNewToken("push-token-1");
        // A new token is stored under "fcm_token"; the empty default means a missing key fails the
        // comparison.
        assertEquals("push-token-1", PreferenceStore.getInstance(context()).getString("fcm_token", ""));
    }

    @Test
    public void e_aFailedRefreshEndsTheRefresh() {
        NotificationsActivity a = openList(buildActivity(NotificationsActivity.class));
        // From here server calls fail, so the refresh below gets an error rather than data.
        serverFails(true);
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        layout.autoRefresh();
        // The failed refresh still has to end: the layout must return to RefreshState.None and the
        // activity's isRefreshing must be false.
        waitUntil(() -> layout.getState() == RefreshState.None && !a.isRefreshing);
    }
}
