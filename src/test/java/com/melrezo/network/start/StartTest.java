/*
 * Tests where the app goes at start and how the drawer behaves for guests and logged-in users.
 * launch() takes the launcher activity from the package manager, builds it, runs the main thread's
 * queued work and returns the class of the screen the splash started. chooseLanguageAndCountry and
 * logIn put the app into a returning or logged-in state before MainActivity is built. pref reads
 * PreferenceStore with an empty default, and header reads text from the drawer's first header
 * view.
 */
package com.melrezo.network.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.activities.SelectLanguageAndCountryActivity;
import com.melrezo.network.presentation.settings.SettingsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.json.PreferenceStore;
import di.AppPreferencesKt;

/** The app's start (launcher, first run, returning user) and the drawer. */
public class StartTest extends AppTestBase {

    /** Starts the app as the phone's launcher does and returns the screen the splash goes on to. */
    private static String launch() throws Exception {
        // The launcher intent comes from the manifest, so the test follows whatever activity the
        // app declares as its launcher.
        Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        Activity splash = buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Idling runs work already queued on the main thread, so by the next line the splash must
        // have finished and started its next screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    private static String pref(String key) {
        // A missing key reads as "", which the logout test uses to see that the user was removed.
        return PreferenceStore.getInstance(context()).getString(key, "");
    }

    private static NavigationView drawer(MainActivity a) {
        return a.findViewById(R.id.nav_view);
    }

    private static String header(MainActivity a, int id) {
        return ((TextView) drawer(a).getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void firstRunGoesToLanguageAndCountry() throws Exception {
        // With no stored language or country, the splash goes to the selection screen.
        assertEquals(SelectLanguageAndCountryActivity.class.getName(), launch());
    }

    @Test
    public void returningUserGoesToTheDrawer() throws Exception {
        // Once a language and country are stored, the splash goes straight to the drawer.
        chooseLanguageAndCountry();
        assertEquals(MainActivity.class.getName(), launch());
    }

    @Test
    public void pickArabicAndPalestine972ThenGetStarted() {
        SelectLanguageAndCountryActivity a = buildActivity(SelectLanguageAndCountryActivity.class).setup().get();
        a.findViewById(R.id.arabic_image_view).performClick();
        // Tapping the flag opens an AlertDialog of dialling codes; the code chosen at position 1
        // is the one stored as "972" below.
        a.findViewById(R.id.palestine_image_view).performClick();
        AlertDialog codes = (AlertDialog) ShadowDialog.getLatestDialog();
        codes.getListView().performItemClick(null, 1, 1);
        codes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The flag's image is checked by the resource it was made from, which must be the selected
        // variant.
        assertEquals(R.drawable.pal_selected,
                shadowOf(((ImageView) a.findViewById(R.id.palestine_image_view)).getDrawable()).getCreatedFromResId());
        // Get started stores the language, country and code, starts MainActivity and finishes the
        // selection screen.
        a.findViewById(R.id.get_started_button).performClick();
        assertEquals("ar", pref("Language"));
        assertEquals("palestine", pref("country"));
        assertEquals("972", pref("countryCode"));
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The drawer built from that intent greets the guest in the stored language.
        assertEquals("أهلاً وسهلاً", header(buildActivity(MainActivity.class, home).setup().get(), R.id.userNameTextView));
    }

    @Test
    public void aColdStartComesUpInTheStoredLanguage() throws Exception {
        chooseLanguageAndCountry();
        // The stored language is set to "ar" only after the choice is made, so the cold start must
        // read it back: Arabic text and right-to-left layout.
        AppPreferencesKt.setLanguage(context(), "ar");
        assertEquals(MainActivity.class.getName(), launch());
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        assertEquals("أهلاً وسهلاً", header(a, R.id.userNameTextView));
        assertEquals(View.LAYOUT_DIRECTION_RTL, a.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void guestDrawerOffersLogInAndHidesMemberItems() {
        chooseLanguageAndCountry();
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        Menu menu = drawer(a).getMenu();
        // A guest sees About but not Favorites, and the header's button offers logging in.
        assertFalse(menu.findItem(R.id.nav_favorites).isVisible());
        assertTrue(menu.findItem(R.id.nav_about).isVisible());
        assertEquals("Welcome", header(a, R.id.userNameTextView));
        assertEquals("Login / Register", header(a, R.id.signOutButton));
    }

    @Test
    public void loggedInDrawerGreetsTheUserAndSwapsToSettings() throws Exception {
        logIn("+970599333333", "Secret123");
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        assertTrue(drawer(a).getMenu().findItem(R.id.nav_favorites).isVisible());
        assertEquals("Welcome, Rana Haddad", header(a, R.id.userNameTextView));
        assertEquals("Sign out", header(a, R.id.signOutButton));
        DrawerLayout layout = a.findViewById(R.id.drawer_layout);
        // Opening and closing without animation changes the drawer's state at once; the settings
        // item must then put SettingsFragment in the frame and retitle the toolbar.
        layout.openDrawer(GravityCompat.START, false);
        drawer(a).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        layout.closeDrawer(GravityCompat.START, false);
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SettingsFragment);
        assertEquals("Settings", ((TextView) a.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void theDrawerLeavesTheEventBusWhenStoppedAndRejoinsOnStart() {
        chooseLanguageAndCountry();
        ActivityController<MainActivity> drawer = buildActivity(MainActivity.class).setup();
        // Stopping unregisters the activity from the default EventBus and starting registers it
        // again.
        drawer.pause().stop();
        assertFalse(EventBus.getDefault().isRegistered(drawer.get()));
        drawer.start();
        assertTrue(EventBus.getDefault().isRegistered(drawer.get()));
    }

    @Test
    public void backClosesTheDrawerThenTwiceExits() {
        chooseLanguageAndCountry();
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        DrawerLayout layout = a.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        // With the drawer open, back shows no exit toast.
        a.onBackPressed();
        assertEquals(0, ShadowToast.shownToastCount());
        layout.closeDrawer(GravityCompat.START, false);
        // With the drawer closed, the first back only shows the exit toast and the second finishes
        // the activity.
        a.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void logOutFromTheHeaderClearsTheUserAndRestartsTheDrawer() throws Exception {
        logIn("+970599333333", "Secret123");
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        // The header's button opens a confirmation, and its positive button logs the user out.
        drawer(a).getHeaderView(0).findViewById(R.id.signOutButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to log out?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout empties the stored user, sets "isLogout" to "true" and restarts MainActivity,
        // which then shows the guest header.
        waitUntil(() -> pref("user").isEmpty());
        assertEquals("true", pref("isLogout"));
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        MainActivity guest = buildActivity(MainActivity.class, restart).setup().get();
        assertEquals("Login / Register", header(guest, R.id.signOutButton));
    }
}
