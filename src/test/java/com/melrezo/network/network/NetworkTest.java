/*
 * Robolectric tests that drive the medical network screens against the test backend set up by
 * AppTestBase: cities and categories, the providers of a type with paging and refresh, sorting by
 * nearest, provider details (favourite, directions, call, share and the shared link), the
 * favourites list, and recovery after failed loads. Each test builds an activity, starts work with
 * a click, a touch or a refresh, and then polls with waitUntil until the screen or a public field
 * reaches the expected state. The static helpers read rows and dialogs, simulate a pull-up, and
 * follow a started intent into the next activity. UserSession is static shared state, so setUp
 * resets it before every test.
 */
package com.melrezo.network.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.favorites.FavoritesFragment;
import com.melrezo.network.presentation.filter.FilterActivity;
import com.melrezo.network.presentation.hcp_type.ListOfHCPTypeDetailsActivity;
import com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsActivity;
import com.melrezo.network.presentation.insurancecompanies.InsuranceCompaniesActivity;
import com.melrezo.network.presentation.medicalnetwork.MedicalNetworkActivity;
import com.melrezo.network.presentation.selffundedcompanies.ObneFenCompaniesActivity;
import com.melrezo.network.presentation.serviceproviderdetails.ServiceProviderDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import di.UserSession;

/** Medical network, providers of a type, sort and filter, provider details, favourites. */
public class NetworkTest extends AppTestBase {

    @Before
    public void setUp() {
        // Runs before any activity is built, because the screens below read language, country and
        // the session values at creation.
        chooseLanguageAndCountry();
        // Each test starts with an empty token; the medical network test sets its own value before
        // it builds its activity.
        UserSession.INSTANCE.setFcmToken("");
        // Both names are static, so without these lines a value changed by one test, such as
        // "Irbid" or "Pharmacy", would carry into the next one.
        UserSession.stateName = "Amman";
        UserSession.cityName = "Doctor";
    }

    /**
     * Generic return type, so callers get a RecyclerView without a cast; it returns null if the
     * activity has no view with that id.
     */
    static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * Uses getChildAt, which counts only the rows laid out on screen, not adapter positions, so
     * callers first wait until enough children exist; the row must contain name_text_view or the
     * cast fails with a null pointer.
     */
    static String row(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.name_text_view)).getText().toString();
    }

    /**
     * Returns an empty string when no dialog was shown, when the latest dialog is hidden, or when
     * it has no android.R.id.message view, so "nothing shown" compares as "".
     */
    static String lastMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    /** The app's error dialog is on screen. */
    static boolean errorShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Finding the positive button tells the app's error dialog apart from the platform's plain
        // message dialogs that lastMessage reads.
        return d != null && d.isShowing() && d.findViewById(R.id.dialogInfoPositiveButton) != null;
    }

    /** Pulls the list up past its end, as a user asks for the next page. */
    static void pullUp(View layout) {
        // The finger goes down at y 900 and lifts at y 10 ten milliseconds later, an upward drag
        // of 890 pixels with no move events in between, which the layout handles as a request to
        // load more.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so a second call sees the next
        // start, and it returns null, failing here, if nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Builds the target with the same intent, so extras such as HCPId reach the new activity
        // as a real start would deliver them.
        return buildActivity(cls, next).setup().get();
    }

    @Test
    public void medicalNetworkShowsCitiesAndTheChosenCitysCategories() {
        // Sets a non-empty token for this test only; setUp clears it again.
        UserSession.INSTANCE.setFcmToken("2");
        MedicalNetworkActivity a = buildActivity(MedicalNetworkActivity.class).setup().get();
        // Waits for both city rows and for the category text of the first city before clicking
        // anything.
        waitUntil(() -> list(a, R.id.cityRecyclerView).getChildCount() == 2 && shows(a, "Doctor | 4"));
        assertEquals("Amman", UserSession.stateName);
        list(a, R.id.cityRecyclerView).getChildAt(1).performClick();
        // The negative check makes sure the first city's category text was replaced, not kept next
        // to the new one.
        waitUntil(() -> shows(a, "Doctor | 2") && !shows(a, "Doctor | 4"));
        assertEquals("Irbid", UserSession.stateName);
        // Clicking a category both opens the providers list and writes the category into
        // UserSession.cityName, which the assertion below checks.
        list(a, R.id.categoriesRecyclerView).getChildAt(0).performClick();
        opened(a, ListOfHCPTypeDetailsActivity.class);
        assertEquals("Doctor", UserSession.cityName);
    }

    @Test
    public void providersOfATypePageAndRefreshWithoutLosingOrDoublingRows() {
        // The providers screen reads the type from UserSession.cityName, so it is set before the
        // activity is built.
        UserSession.cityName = "Pharmacy";
        ListOfHCPTypeDetailsActivity a = buildActivity(ListOfHCPTypeDetailsActivity.class).setup().get();
        RecyclerView rows = list(a, R.id.HCPsListRecyclerView);
        waitUntil(() -> rows.getChildCount() == 2);
        assertTrue(shows(a, "Pharmacy in Amman Total : 2"));
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        // The same upward drag as pullUp, asking for the next page; the row count must stay 2, so
        // a load-more past the end must not repeat rows.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 900, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        waitUntil(() -> layout.getState() == RefreshState.None);
        assertEquals(2, rows.getAdapter().getItemCount());
        // A refresh must replace the rows, not append them, so the count is 2 again rather than 4.
        layout.autoRefresh();
        waitUntil(() -> layout.getState() == RefreshState.None);
        assertEquals(2, rows.getAdapter().getItemCount());
        // After the refresh the rows are laid out again, so the test waits for children before
        // clicking the first one.
        waitUntil(() -> rows.getChildCount() == 2);
        rows.getChildAt(0).performClick();
        assertEquals("H301", opened(a, ServiceProviderDetailsActivity.class).HCPId);
    }

    @Test
    public void nearestSortsFromTheHostsPosition() {
        Application app = (Application) context();
        // Granting the permission and simulating a GPS fix lets the activity receive a location
        // without a device.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.9725);
        here.setLongitude(35.8985);
        // Gives the simulated fix the current time as its timestamp.
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        ListOfHCPTypeDetailsActivity a = buildActivity(ListOfHCPTypeDetailsActivity.class).setup().get();
        waitUntil(() -> list(a, R.id.HCPsListRecyclerView).getChildCount() == 2);
        a.findViewById(R.id.filter_image_view).performClick();
        Dialog sort = ShadowDialog.getLatestDialog();
        sort.findViewById(R.id.nearest_radio_button).performClick();
        // The latitude passed to FilterActivity comes from the current location, so apply is
        // clicked only once a location is known.
        waitUntil(() -> a.getCurrentLocation() != null);
        sort.findViewById(R.id.apply_button).performClick();
        FilterActivity f = opened(a, FilterActivity.class);
        // Choosing nearest makes FilterActivity run with filterType "1"; the latitude arrives as
        // the string form of the simulated 31.9725.
        assertEquals("1", f.filterType);
        assertEquals("31.9725", f.subscriberLatitude);
        waitUntil(() -> list(f, R.id.recyclerView).getChildCount() == 2);
        assertEquals("Dr. Leen Haddad", row(list(f, R.id.recyclerView), 0));
    }

    @Test
    public void providerDetailsFavouriteDirectionsShareAndCall() throws Exception {
        // Favourites need a logged-in user; compare aGuestTappingFavouriteSendsNothing, which
        // skips this step.
        logIn("0791111111", "Passw0rd1");
        // With CALL_PHONE granted, the call card starts the dial intent, which is checked below.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent open = new Intent(context(), ServiceProviderDetailsActivity.class).putExtra("HCPId", "H103").putExtra("BRN_Id", "1");
        ServiceProviderDetailsActivity a = buildActivity(ServiceProviderDetailsActivity.class, open).setup().get();
        // frameWhiteId going to GONE is what marks the details as loaded.
        waitUntil(() -> a.findViewById(R.id.frameWhiteId).getVisibility() == View.GONE);
        assertTrue(shows(a, "Dr. Fadi Nasr"));
        a.findViewById(R.id.favorite_card_view).performClick();
        // favoriteStatus is kept as the strings "true" and "false", not as a boolean.
        waitUntil(() -> "true".equals(a.favoriteStatus));
        assertEquals("Added to your favorites", lastMessage());
        assertEquals(ContextCompat.getColor(a, R.color.md_bg_view7),
                ((CardView) a.findViewById(R.id.favorite_card_view)).getCardBackgroundColor().getDefaultColor());
        a.findViewById(R.id.favorite_card_view).performClick();
        waitUntil(() -> "false".equals(a.favoriteStatus));
        a.findViewById(R.id.nav_card_view).performClick();
        assertEquals("google.navigation:q=31.9960,35.8390", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.call_card_view).performClick();
        assertEquals("tel:+96265331003", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.share_card_view).performClick();
        // The share intent is started after a short asynchronous step, so the test waits for it
        // instead of reading it at once.
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The started intent is a chooser; the actual share intent is inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link carries its query percent-encoded, so "HCPId=H103" shows up as "HCPId%3DH103".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("HCPId%3DH103"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSharedProviderLinkOpensTheAppOnThatProvider() throws Exception {
        logIn("0791111111", "Passw0rd1");
        Intent open = new Intent(context(), ServiceProviderDetailsActivity.class).putExtra("HCPId", "H103").putExtra("BRN_Id", "1");
        ServiceProviderDetailsActivity a = buildActivity(ServiceProviderDetailsActivity.class, open).setup().get();
        waitUntil(() -> a.findViewById(R.id.frameWhiteId).getVisibility() == View.GONE);
        a.findViewById(R.id.share_card_view).performClick();
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        String text = shadowOf(a).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(text.substring(text.indexOf("https://")).trim()))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // Lets the package manager choose which activity of the app handles a browsable VIEW of
        // that link, as a browser would.
        ResolveInfo entry = context().getPackageManager().resolveActivity(view, 0);
        // The resolved activity is named at runtime, so its class is loaded by name; the cast is
        // why the method suppresses unchecked warnings.
        Activity splash = buildActivity((Class<? extends Activity>) Class.forName(entry.activityInfo.name),
                view.setClassName(context(), entry.activityInfo.name)).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The link goes through two hops: the entry activity starts MainActivity, and MainActivity
        // then starts the provider details.
        MainActivity home = opened(splash, MainActivity.class);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(ServiceProviderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("H103", details.getStringExtra("HCPId"));
    }

    @Test
    public void aGuestTappingFavouriteSendsNothing() {
        // No logIn here, so the user is a guest.
        Intent open = new Intent(context(), ServiceProviderDetailsActivity.class).putExtra("HCPId", "H101").putExtra("BRN_Id", "1");
        ServiceProviderDetailsActivity a = buildActivity(ServiceProviderDetailsActivity.class, open).setup().get();
        waitUntil(() -> a.findViewById(R.id.frameWhiteId).getVisibility() == View.GONE);
        a.findViewById(R.id.favorite_card_view).performClick();
        // Nothing changes for a guest, so there is no state to wait for; idling the main looper
        // runs any pending work before the asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("false", a.favoriteStatus);
        // An empty string means no message dialog was shown, because lastMessage returns "" when
        // none is showing.
        assertEquals("", lastMessage());
    }

    @Test
    public void secondDetailsScreenRemovesAndAddsTheFavourite() throws Exception {
        logIn("0791111111", "Passw0rd1");
        Intent open = new Intent(context(), HCPTypeDetailsActivity.class).putExtra("HCPId", "H201").putExtra("BRN_Id", "1");
        HCPTypeDetailsActivity a = buildActivity(HCPTypeDetailsActivity.class, open).setup().get();
        waitUntil(() -> shows(a, "Al-Khalidi Hospital"));
        // This provider already starts as a favourite, so the first click removes it and the
        // second adds it back.
        assertEquals("true", a.favoriteStatus);
        a.findViewById(R.id.add_remove_favoriteImageView).performClick();
        waitUntil(() -> "false".equals(a.favoriteStatus));
        a.findViewById(R.id.add_remove_favoriteImageView).performClick();
        waitUntil(() -> "true".equals(a.favoriteStatus));
        a.findViewById(R.id.directionsLL).performClick();
        assertEquals("google.navigation:q=31.9650,35.9060", shadowOf(a).getNextStartedActivity().getDataString());
    }

    @Test
    public void favouritesListOpensAProviderAndLosesItOnceUnfavourited() throws Exception {
        logIn("0791111111", "Passw0rd1");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        // The fragment is shown inside MainActivity, so the rows are looked up through the
        // activity's views.
        main.showFragment(new FavoritesFragment(), "Favourites");
        waitUntil(() -> main.findViewById(R.id.smartRefreshLayout) != null
                && ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildCount() > 1);
        RecyclerView rows = main.findViewById(R.id.recyclerView);
        // Saved so the test can check that exactly one row disappears after the unfavourite.
        int before = rows.getAdapter().getItemCount();
        rows.getChildAt(1).performClick();
        ServiceProviderDetailsActivity details = opened(main, ServiceProviderDetailsActivity.class);
        waitUntil(() -> "true".equals(details.favoriteStatus));
        details.findViewById(R.id.favorite_card_view).performClick();
        waitUntil(() -> "false".equals(details.favoriteStatus));
        ((SmartRefreshLayout) main.findViewById(R.id.smartRefreshLayout)).autoRefresh();
        waitUntil(() -> rows.getAdapter().getItemCount() == before - 1);
        // Favouriting again puts the provider back into the state it had at the start of the test.
        details.findViewById(R.id.favorite_card_view).performClick();
        waitUntil(() -> "true".equals(details.favoriteStatus));
    }

    /** Providers of a type: a refresh that fails ends; one after a first load without rows shows the rows. */
    @Test
    public void providersOfATypeRecoverFromFailedLoads() {
        UserSession.cityName = "Pharmacy";
        // The server fails from the first load on, so the screen opens straight into the error
        // dialog.
        serverFails(true);
        ListOfHCPTypeDetailsActivity a = buildActivity(ListOfHCPTypeDetailsActivity.class).setup().get();
        waitUntil(NetworkTest::errorShown);
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        layout.autoRefresh();
        // State None shows the failing refresh finished instead of spinning forever.
        waitUntil(() -> layout.getState() == RefreshState.None);
        serverFails(false);
        layout.autoRefresh();
        waitUntil(() -> list(a, R.id.HCPsListRecyclerView).getChildCount() == 2);
    }

    /** A load-more of the favourites that fails ends; one after a failed first load shows the page. */
    @Test
    public void favouritesRecoverFromFailedLoads() throws Exception {
        logIn("0791111111", "Passw0rd1");
        MainActivity main = buildActivity(MainActivity.class).setup().get();
        // Set after MainActivity is built, so only the fragment's own loads fail.
        serverFails(true);
        FavoritesFragment favourites = new FavoritesFragment();
        main.showFragment(favourites, "Favourites");
        // The refresh layout exists only once the fragment has created its view.
        waitUntil(() -> favourites.getView() != null);
        SmartRefreshLayout layout = favourites.requireView().findViewById(R.id.smartRefreshLayout);
        pullUp(layout);
        // The load-more during the failure must end, with the layout back in state None.
        waitUntil(() -> layout.getState() == RefreshState.None);
        serverFails(false);
        pullUp(layout);
        // After recovery a single load-more, not a refresh, must bring the rows that the failed
        // first load never showed.
        waitUntil(() -> ((RecyclerView) favourites.requireView().findViewById(R.id.recyclerView)).getChildCount() > 1);
    }

    /** Self-funded companies: a failed first load, then a refresh that fails ends, then a load-more shows the page. */
    @Test
    public void selfFundedCompaniesRecoverFromFailedLoads() {
        serverFails(true);
        ObneFenCompaniesActivity a = buildActivity(ObneFenCompaniesActivity.class).setup().get();
        // The first load fails and shows the error dialog before the refresh below is tried.
        waitUntil(NetworkTest::errorShown);
        SmartRefreshLayout layout = a.findViewById(R.id.smartRefreshLayout);
        layout.autoRefresh();
        waitUntil(() -> layout.getState() == RefreshState.None);
        serverFails(false);
        // A load-more after the failed first load and the failed refresh must still fill the list.
        pullUp(layout);
        waitUntil(() -> list(a, R.id.recyclerView).getChildCount() > 0);
    }

    /** Insurance companies: a load-more after a failed first load shows the page. */
    @Test
    public void insuranceCompaniesLoadMoreAfterAFailedFirstLoad() {
        serverFails(true);
        InsuranceCompaniesActivity a = buildActivity(InsuranceCompaniesActivity.class).setup().get();
        waitUntil(NetworkTest::errorShown);
        serverFails(false);
        // No refresh is tried here: the load-more alone must load the page the failed first load
        // missed.
        pullUp(a.findViewById(R.id.smartRefreshLayout));
        waitUntil(() -> list(a, R.id.recyclerView).getChildCount() > 0);
    }
}
