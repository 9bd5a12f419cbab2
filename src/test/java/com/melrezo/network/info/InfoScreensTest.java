/*
 * Opens the informational screens one at a time, with the seed user logged in before each test,
 * and drives them as a user would. Tests page lists with pulls and refreshes, tap rows and
 * buttons, and read the intents started or the dialogs and toasts shown. rows, pullUp and
 * clickFirstRow rely on the recyclerView and smartRefreshLayout ids, so they fit only the list
 * screens. alertMessage returns an empty string whenever no message dialog is showing, so
 * waitUntil can poll it from the start.
 */
package com.melrezo.network.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.AboutActivity;
import com.melrezo.network.activities.WebActivity;
import com.melrezo.network.domain.model.ContactUs;
import com.melrezo.network.domain.model.Home;
import com.melrezo.network.presentation.contactus.ContactUsActivity;
import com.melrezo.network.presentation.home.WebViewActivity;
import com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesActivity;
import com.melrezo.network.presentation.privacypolicy.PrivacyPolicyActivity;
import com.melrezo.network.presentation.promovideos.PromoVideosActivity;
import com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesActivity;
import com.melrezo.network.presentation.termsofservice.TermsOfServiceActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import di.UserSession;

/** Companies, contact us, about, privacy policy and terms, promo videos, web screens. */
public class InfoScreensTest extends AppTestBase {

    @Before
    public void logInSeedUser() throws Exception {
        logIn("+962791111111", "Passw0rd1");
    }

    /**
     * Returns -1 before the adapter is set, so a wait for a count never matches a list that has
     * not loaded.
     */
    private static int rows(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** Pulls the list up past its end, as a user asks for the next page. */
    private static void pullUp(Activity a) {
        // The touches go straight to the layout's onTouchEvent: a press at y 900 and a release at
        // y 0, 50 ms later, with no move events between.
        View refresh = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 900, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 0, 0));
    }

    private static Intent clickFirstRow(Activity a) {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Rows are laid out only after the data arrives; without this wait, getChildAt(0) could
        // return null.
        waitUntil(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        // Null when the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checks isShowing, so a dismissed earlier dialog does not report its old message.
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** Pages of 10 add up to all 12 insurers; a refresh starts again from page 1; a row opens the website. */
    @Test
    public void insuranceCompaniesPageRefreshAndOpenTheWebsite() {
        Activity a = buildActivity(InsuranceCompaniesActivity.class).setup().get();
        // The first page holds 10. The pull loads the remaining 2, and the refresh then replaces
        // the list with page 1 again.
        waitUntil(() -> rows(a) == 10);
        pullUp(a);
        waitUntil(() -> rows(a) == 12);
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> rows(a) == 10);
        Intent web = clickFirstRow(a);
        // Rows open the company's site in an external viewer through ACTION_VIEW, not in an in-app
        // web screen.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://jordan-insurance.example", web.getDataString());
    }

    @Test
    public void selfFundedCompaniesShowTheAccumulatedListAndOpenTheWebsite() {
        Activity a = buildActivity(ObneFenCompaniesActivity.class).setup().get();
        waitUntil(() -> rows(a) == 10);
        pullUp(a);
        // The second page adds one company, making 11, and the refresh drops back to the first
        // page's 10.
        waitUntil(() -> rows(a) == 11);
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> rows(a) == 10);
        assertEquals("https://aqabaports.example", clickFirstRow(a).getDataString());
    }

    private static ContactUsActivity openContactUs() {
        // Only the contact part of the home response is filled. The screen takes it from
        // UserSession, so it must be set before the activity is built.
        ContactUs contact = new ContactUs("", "support@melrezo.example", "+96265001234");
        UserSession.INSTANCE.setMainPageResponse(new Home(null, contact, null, null, null, null, null, "", false));
        return buildActivity(ContactUsActivity.class).setup().get();
    }

    @Test
    public void contactUsShowsTheHomeContactAndCallsAndEmailsIt() {
        ContactUsActivity a = openContactUs();
        assertEquals("+96265001234", text(a, R.id.mobileNumberTextView));
        assertEquals("support@melrezo.example", text(a, R.id.emailTextView));

        a.findViewById(R.id.callFloatingActionButton).performClick();
        // Without the permission, the call button only requests it.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        String[] call = {Manifest.permission.CALL_PHONE};
        // Results are fed in by hand with request code 1; a denial gives the toast and starts no
        // call.
        a.onRequestPermissionsResult(1, call, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Call permission was denied", ShadowToast.getTextOfLatestToast());
        // The permission is granted in the shadow application as well as reported in the result
        // that follows.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.onRequestPermissionsResult(1, call, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:+96265001234", dial.getDataString());

        a.findViewById(R.id.emailFloatingActionButton).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // Email goes through a chooser; the mail intent carrying the address sits inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@melrezo.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void feedbackIsSentThenClearedWithTheServersMessage() {
        ContactUsActivity a = openContactUs();
        EditText input = a.findViewById(R.id.input_feedback);
        input.setText("The provider list is very useful");
        a.findViewById(R.id.submitButton).performClick();
        // The message shown is the server's reply; by the time it appears, the field has been
        // emptied.
        waitUntil(() -> alertMessage().equals("Thank you for your feedback"));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void emptyFeedbackGivesTheFieldError() {
        ContactUsActivity a = openContactUs();
        EditText input = a.findViewById(R.id.input_feedback);
        // Blank text counts as empty: the field error is set at once, and no request or dialog
        // follows.
        input.setText("   ");
        a.findViewById(R.id.submitButton).performClick();
        assertEquals("Please write your feedback", input.getError().toString());
        assertEquals("", alertMessage());
    }

    @Test
    public void aboutOpensPolicyTermsAndSocialPagesAndCloses() {
        AboutActivity a = buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.privacy_policy_text_view).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.terms_of_service_text_view).performClick();
        assertEquals(TermsOfServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.facebook_text_view).performClick();
        // Only the host is checked, not the full page link.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("facebook.com"));
        a.findViewById(R.id.instagram_text_view).performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("instagram.com"));
        a.findViewById(R.id.backImageView).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyPolicyAndTermsShowTheirTextWithoutHtml() {
        Activity p = buildActivity(PrivacyPolicyActivity.class).setup().get();
        // The text comes from the server, so the wait runs until its opening words appear. The
        // missing tag shows the markup was turned into plain text.
        waitUntil(() -> text(p, R.id.valueTextView).startsWith("Privacy policy"));
        assertTrue(text(p, R.id.valueTextView).contains("We collect only the data"));
        assertFalse(text(p, R.id.valueTextView).contains("<p>"));
        p.findViewById(R.id.closeImageView).performClick();
        assertTrue(p.isFinishing());

        Activity t = buildActivity(TermsOfServiceActivity.class).setup().get();
        waitUntil(() -> text(t, R.id.valueTextView).startsWith("Terms of service"));
        assertFalse(text(t, R.id.valueTextView).contains("<h3>"));
    }

    @Test
    public void promoVideosListRefreshPageAndOpenAVideo() {
        PromoVideosActivity a = buildActivity(PromoVideosActivity.class).setup().get();
        // Four videos fill the only page: the pull-up ends without adding rows, and the refresh
        // gives the same four.
        waitUntil(() -> rows(a) == 4);
        pullUp(a);
        // isLoadingMore turning false marks the end of the page request, whatever it returned.
        waitUntil(() -> !a.isLoadingMore());
        assertEquals(4, rows(a));
        ((SmartRefreshLayout) a.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> !a.isRefreshing() && rows(a) == 4);
        Intent video = clickFirstRow(a);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=melrezo-register", video.getDataString());
        a.findViewById(R.id.search_image_view).performClick();
        // The class is named by string because this test does not import it.
        assertEquals("com.melrezo.network.presentation.globalsearch.GlobalSearchActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** A refresh and a load-more that fail both end, so the list can be pulled again. */
    @Test
    public void promoVideosFailedRefreshAndLoadMoreEnd() {
        PromoVideosActivity a = buildActivity(PromoVideosActivity.class).setup().get();
        waitUntil(() -> rows(a) == 4);
        SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
        // From here, every backend call fails until serverFails(false).
        serverFails(true);
        refresh.autoRefresh();
        // A refresh that never ended after failing would make this wait time out.
        waitUntil(() -> !a.isRefreshing());
        pullUp(a);
        waitUntil(() -> !a.isLoadingMore());
        serverFails(false);
        // true means the layout accepted a new refresh, so neither failed request left it busy.
        assertTrue(refresh.autoRefresh());
        waitUntil(() -> !a.isRefreshing() && rows(a) == 4);
    }

    @Test
    public void webScreensShowTheLinkAndClose() {
        // WebActivity takes its link from the actionURL extra.
        Intent banner = new Intent(context(), WebActivity.class).putExtra("actionURL", "https://melrezo.example/offer");
        WebActivity w = buildActivity(WebActivity.class, banner).setup().get();
        assertEquals("https://melrezo.example/offer", shadowOf((WebView) w.findViewById(R.id.webView)).getLastLoadedUrl());
        w.findViewById(R.id.closeImageView).performClick();
        assertTrue(w.isFinishing());

        // WebViewActivity reads a different extra key, url.
        Intent policy = new Intent(context(), WebViewActivity.class).putExtra("url", "https://melrezo.example/policy");
        WebViewActivity v = buildActivity(WebViewActivity.class, policy).setup().get();
        assertEquals("https://melrezo.example/policy", shadowOf((WebView) v.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
