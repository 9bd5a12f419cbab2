/*
 * Runs MainActivity against the shared backend and checks the home page. It covers the cards and
 * the screens they open, the notification badge, the terms dialog, the banner slider, the drawer's
 * items, the dependants list reached through settings, and the error dialog when the home call
 * fails. home waits for the page's holder view to become visible, which marks a loaded page,
 * before any test looks at it. Two tests edit the backend's private db by reflection. That data is
 * shared across tests, so the dependants test removes what it adds.
 */
package com.melrezo.network.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.activities.WebActivity;
import com.melrezo.network.presentation.advancedsearch.AdvancedSearchActivity;
import com.melrezo.network.presentation.dependent.DependentsFragment;
import com.melrezo.network.presentation.home.HomeFragment;
import com.melrezo.network.presentation.home.TermsDialogFragment;
import com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesActivity;
import com.melrezo.network.presentation.medicalnetwork.MedicalNetworkActivity;
import com.melrezo.network.presentation.milaro.MilaRoActivity;
import com.melrezo.network.presentation.promovideos.PromoVideosActivity;
import com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import di.AppPreferencesKt;
import di.UserSession;
import standin.backend.StandInBackend;

/** The home page in the drawer. */
public class HomeTest extends AppTestBase {

    /**
     * setup runs the activity through create, start and resume. The holder view becomes visible
     * only once home data has arrived, so tests that need the cards call this.
     */
    private static MainActivity home() {
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.holderViewLL) != null
                && a.findViewById(R.id.holderViewLL).getVisibility() == View.VISIBLE);
        return a;
    }

    private static String opened(MainActivity a, int card) {
        a.findViewById(card).performClick();
        // Throws a NullPointerException if the click started no activity, so pass only cards that
        // open a screen.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String dialogText(int id) {
        // Reads the most recent dialog Robolectric recorded, which may already be dismissed.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void loadsCardsBadgeTermsAndCashClaimsItem() throws Exception {
        logIn("0791111111", "Passw0rd1");
        // The seed's first user has new terms pending; the stand-in clears the flag once shown.
        Field db = StandInBackend.class.getDeclaredField("db");
        // The db field is private to the backend class, so reflection is how this test flags
        // pending terms for the seed user.
        db.setAccessible(true);
        ((JsonObject) db.get(backend)).getAsJsonArray("users").get(0).getAsJsonObject().addProperty("TermsPending", true);
        // The shown flag is static and could stay set from an earlier test in the same process,
        // which would keep the dialog from appearing.
        TermsDialogFragment.Companion.setDialogShown(false);
        UserSession.INSTANCE.setDeviceId("");
        MainActivity a = home();
        for (String title : new String[]{"Medical Profile", "Medical Network", "Insurance Companies", "Self-Funded",
                "Advanced Search", "Tutorial Videos"}) {
            // The title doubles as the failure message, naming the missing card.
            assertTrue(title, shows(a, title));
        }
        // The page's notification count reaches the drawer's badge (hidden for "0").
        TextView badge = a.findViewById(R.id.notification_count_text_view);
        String count = badge.getText().toString();
        assertFalse(count.isEmpty());
        assertEquals(count.equals("0") ? View.GONE : View.VISIBLE, badge.getVisibility());
        // The terms dialog arrives as a fragment after the page loads, so the test waits for its
        // tag instead of checking at once.
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(TermsDialogFragment.Companion.getTAG()) != null);
        assertTrue(dialogText(R.id.tvDescription).startsWith("We have updated our terms"));
        // When logged in, the medical profile card opens its screen; the guest test below gets a
        // dialog for the same card instead.
        assertEquals(MilaRoActivity.class.getName(), opened(a, R.id.medical_profile_card_view));
    }

    @Test
    public void cashClaimsItemFollowsTheServer() throws Exception {
        logIn("+970599333333", "Secret123");
        MainActivity a = home();
        // For this user, the server's data turns the drawer's cash claims item off.
        assertFalse(((NavigationView) a.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_calvitix).isVisible());
    }

    @Test
    public void bannerOpensItsLinkInTheWebScreen() {
        chooseLanguageAndCountry();
        MainActivity a = home();
        // The slider's first child is used as its pager; banner pages are added to it
        // asynchronously, hence the wait.
        ViewGroup pager = (ViewGroup) ((ViewGroup) a.findViewById(R.id.sliderLayout)).getChildAt(0);
        waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        // Kept so it can be opened in WebActivity below, checking that the banner's extra is the
        // link the web screen loads.
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("https://melrezo.example/offers/checkup", web.getStringExtra("actionURL"));
        // The library's endless pager reports positions past the last banner: the fifth is the second banner.
        ((HomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.frame)).onPageSelected(4);
        // The same child now opens the second banner's link, so the link follows the selected
        // position rather than the clicked view.
        pager.getChildAt(0).performClick();
        assertEquals("https://melrezo.example/news/flu-vaccine", shadowOf(a).getNextStartedActivity().getStringExtra("actionURL"));
        WebActivity page = buildActivity(WebActivity.class, web).setup().get();
        assertEquals("https://melrezo.example/offers/checkup", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.closeImageView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void cardsOpenTheirScreensAndGuestsGetTheLoginError() {
        // There is no logIn here, so the app runs as a guest.
        chooseLanguageAndCountry();
        MainActivity a = home();
        assertEquals(MedicalNetworkActivity.class.getName(), opened(a, R.id.medical_network_card_view));
        assertEquals(InsuranceCompaniesActivity.class.getName(), opened(a, R.id.insurance_card_view));
        assertEquals(ObneFenCompaniesActivity.class.getName(), opened(a, R.id.self_funded_card_view));
        assertEquals(AdvancedSearchActivity.class.getName(), opened(a, R.id.advanced_card_view));
        assertEquals(PromoVideosActivity.class.getName(), opened(a, R.id.tutorial_card_view));
        // As a guest, this card shows the log-in message dialog and starts no screen.
        a.findViewById(R.id.medical_profile_card_view).performClick();
        assertEquals("Please Login First!", dialogText(android.R.id.message));
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void dependantsListShowsTheRefreshedProfile() throws Exception {
        // The log-in stored on the phone says another role; the server's profile now has a parent too.
        JsonObject stored = new Gson().toJsonTree(logIn("0791111111", "Passw0rd1")).getAsJsonObject();
        // The stored copy of the log-in response is edited, so the app starts with a role that
        // differs from the server's; the screen must show what the refreshed profile says.
        stored.getAsJsonObject("UserInfo").addProperty("UserType", "Dependent");
        AppPreferencesKt.setUser(context(), stored.toString());
        Field db = StandInBackend.class.getDeclaredField("db");
        db.setAccessible(true);
        JsonArray dependants = ((JsonObject) db.get(backend)).getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("Dependents");
        // Gson's lenient parsing accepts the unquoted keys and single quotes in this literal.
        JsonObject parent = new Gson().fromJson("{Name: 'Samia Saleh', NameAr: '', NationalId: '9551007007', Gender: 'Female',"
                + " Type: 'Parent', Dob: '1955-04-04', Phone: ''}", JsonObject.class);
        dependants.add(parent);
        // The finally block removes the added parent even if a wait times out, keeping the shared
        // db as later tests expect.
        try {
            MainActivity a = home();
            DrawerLayout layout = a.findViewById(R.id.drawer_layout);
            // The drawer is opened without animation so the menu action runs with it already open,
            // and it is closed the same way before the settings page is read.
            layout.openDrawer(GravityCompat.START, false);
            ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
            layout.closeDrawer(GravityCompat.START, false);
            waitUntil(() -> a.findViewById(R.id.ll_manage_your_dependants) != null);
            a.findViewById(R.id.ll_manage_your_dependants).performClick();
            waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof DependentsFragment);
            RecyclerView list = a.findViewById(R.id.recyclerView);
            // Waits for the row count of the refreshed profile, then checks that the added
            // parent's name is among the shown rows.
            waitUntil(() -> list.getChildCount() == 4);
            assertTrue(shows(a, "Samia Saleh"));
        } finally {
            dependants.remove(parent);
        }
    }

    @Test
    public void serverErrorShowsTheErrorDialog() {
        chooseLanguageAndCountry();
        // Only the path segment is swapped, so requests reach the same host at a path it does not
        // serve, and the home call fails.
        System.setProperty("melrezo.base.url", backend.baseUrl().replace("/Production/", "/Missing/"));
        try {
            // Built directly rather than with home, which would wait for a holder view that stays
            // hidden here.
            MainActivity a = buildActivity(MainActivity.class).setup().get();
            waitUntil(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // Checking for the title view tells the app's error dialog apart from any other
                // dialog that may be the latest.
                return d != null && d.isShowing() && d.findViewById(R.id.dialogInfoTitleTextView) != null;
            });
            assertEquals("Error", dialogText(R.id.dialogInfoTitleTextView));
            assertEquals(View.GONE, a.findViewById(R.id.holderViewLL).getVisibility());
        } finally {
            // The property is process-wide; restoring it in finally keeps a failed assertion from
            // breaking later tests.
            System.setProperty("melrezo.base.url", backend.baseUrl());
        }
    }
}
