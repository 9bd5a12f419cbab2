/*
 * Exercises the settings page hosted in MainActivity and the screens it opens. settings builds
 * MainActivity, triggers the drawer's settings item and returns once SettingsFragment fills the
 * frame. Each test first either logs in or only makes the first-run choice, and that decides which
 * rows settings shows. Tests that change the account on the server, such as the password, the
 * notification flag or the language, undo the change at the end, so the tests pass in any order.
 * type and next are borrowed from LoginFlowTest.
 */
package com.melrezo.network.account;

import static com.melrezo.network.account.LoginFlowTest.next;
import static com.melrezo.network.account.LoginFlowTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.DetailsAndHistoryActivity;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.changepassword.ChangePasswordActivity;
import com.melrezo.network.presentation.dependent.DependentsFragment;
import com.melrezo.network.presentation.languageandcountry.ChangeLanguageAndCountryActivity;
import com.melrezo.network.presentation.settings.SettingsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import di.AppPreferencesKt;
import di.UserSession;

/** Settings, notifications switch, change password, language and country, dependants. */
public class SettingsTest extends AppTestBase {

    /**
     * Opens and closes the drawer with animation off, so no animation is left pending, and
     * triggers the settings item through the menu. The fragment change may be applied later, so
     * the method waits for SettingsFragment in R.id.frame before returning.
     */
    private static MainActivity settings() {
        MainActivity a = buildActivity(MainActivity.class).setup().get();
        DrawerLayout layout = a.findViewById(R.id.drawer_layout);
        layout.openDrawer(GravityCompat.START, false);
        ((NavigationView) a.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        layout.closeDrawer(GravityCompat.START, false);
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof SettingsFragment);
        return a;
    }

    @Test
    public void guestSeesOnlyLanguageAndCountry() {
        // Only the first-run choice, with no login: the password and notification rows must be
        // GONE, while language and country still opens its screen.
        chooseLanguageAndCountry();
        MainActivity a = settings();
        assertEquals(View.GONE, a.findViewById(R.id.ll_change_you_passwordc).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_notificationsc).getVisibility());
        a.findViewById(R.id.ll_language_and_country).performClick();
        next(a, ChangeLanguageAndCountryActivity.class);
    }

    @Test
    public void notificationsSwitchIsStoredAndGoesBackOnFailure() throws Exception {
        logIn("0791111111", "Passw0rd1");
        String user = AppPreferencesKt.getUser(context());
        // Rewrites only the SessionToken value in the stored user JSON; the regex matches the key
        // and its quoted value up to the next quote. The original string is kept in user so it can
        // be restored.
        AppPreferencesKt.setUser(context(), user.replaceAll("\"SessionToken\":\"[^\"]*\"", "\"SessionToken\":\"gone\""));
        MainActivity a = settings();
        CompoundButton toggle = a.findViewById(R.id.notification_switch);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // With the altered token the switch request fails: the switch must end up checked again
        // and a dialog must show some text.
        waitUntil(() -> toggle.isChecked() && !dialogText().isEmpty());
        // Restoring the saved JSON lets the next toggles succeed. Each new state is read back from
        // the Notifications field of the stored user.
        AppPreferencesKt.setUser(context(), user);
        toggle.performClick();
        waitUntil(() -> AppPreferencesKt.getUser(context()).contains("\"Notifications\":\"Off\""));
        toggle.performClick(); // back on, as the other tests find the seed user
        waitUntil(() -> AppPreferencesKt.getUser(context()).contains("\"Notifications\":\"On\""));
        a.findViewById(R.id.ll_change_you_password).performClick();
        next(a, ChangePasswordActivity.class);
    }

    @Test
    public void passwordRulesThenChangeClosesTheScreen() throws Exception {
        logIn("0791111111", "Passw0rd1");
        ChangePasswordActivity c = buildActivity(ChangePasswordActivity.class).setup().get();
        // The same button is clicked after each edit, and each rule shows its own message in turn.
        // First the current password is empty. Then it is seven characters, one short of the
        // eight-character minimum. Finally the new and confirm passwords differ.
        View change = c.findViewById(R.id.changePasswordButton);
        change.performClick();
        assertEquals(c.getString(R.string.password_is_required), dialogText());
        type(c, R.id.input_current_password, "Passw0r");
        change.performClick();
        assertEquals(c.getString(R.string.password_8), dialogText());
        type(c, R.id.input_current_password, "Passw0rd1");
        type(c, R.id.input_new_password, "Passw0rd1");
        type(c, R.id.input_confirm_password, "Passw0rd2");
        change.performClick();
        assertEquals(c.getString(R.string.password_not_matched), dialogText());
        changePassword("Passw0rd1", "Passw0rd1"); // the seed password stays for the other tests
    }

    /** Changes the logged-in user's password on the change-password screen; the success dialog closes it. */
    static void changePassword(String current, String password) {
        // Fills all three fields with the confirmation equal to the new password. The success text
        // is waited for because it follows the reply. Pressing the dialog's positive button must
        // then leave the activity finishing.
        ChangePasswordActivity c = buildActivity(ChangePasswordActivity.class).setup().get();
        type(c, R.id.input_current_password, current);
        type(c, R.id.input_new_password, password);
        type(c, R.id.input_confirm_password, password);
        c.findViewById(R.id.changePasswordButton).performClick();
        waitUntil(() -> dialogText().equals("Your password has been changed"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(c.isFinishing());
    }

    @Test
    public void arabicAndPalestineAreSentAndStored() throws Exception {
        logIn("0791111111", "Passw0rd1");
        // Choosing Arabic and Palestine and confirming must finish the screen. It must also store
        // the country, its code 970 and the language, and put AppLanguage Ar into the stored user
        // JSON.
        ChangeLanguageAndCountryActivity c = buildActivity(ChangeLanguageAndCountryActivity.class).setup().get();
        c.findViewById(R.id.ar_lang_card).performClick();
        c.findViewById(R.id.pal_lang_card).performClick();
        c.findViewById(R.id.check_image_view).performClick();
        waitUntil(c::isFinishing);
        assertEquals("palestine", AppPreferencesKt.getCountry(context()));
        assertEquals("970", AppPreferencesKt.getCountryCode(context()));
        assertEquals("ar", AppPreferencesKt.getLanguage(context()));
        assertTrue(AppPreferencesKt.getUser(context()).contains("\"AppLanguage\":\"Ar\""));
        assertTrue(UserSession.INSTANCE.isGuest());
        ChangeLanguageAndCountryActivity back = buildActivity(ChangeLanguageAndCountryActivity.class).setup().get();
        back.findViewById(R.id.english_radio).performClick(); // English again, as the other tests find the seed user
        back.findViewById(R.id.check_image_view).performClick();
        waitUntil(() -> AppPreferencesKt.getUser(context()).contains("\"AppLanguage\":\"En\""));
    }

    @Test
    public void aPalestine972GuestWhoOnlyChangesTheLanguageKeeps972() {
        // As a guest, the country is set to palestine with code 972 directly in preferences.
        // Changing only the language must keep 972 rather than replace it with 970.
        chooseLanguageAndCountry();
        AppPreferencesKt.setCountry(context(), "palestine");
        AppPreferencesKt.setCountryCode(context(), "972");
        ChangeLanguageAndCountryActivity c = buildActivity(ChangeLanguageAndCountryActivity.class).setup().get();
        c.findViewById(R.id.ar_lang_card).performClick();
        c.findViewById(R.id.check_image_view).performClick();
        assertTrue(c.isFinishing());
        assertEquals("ar", AppPreferencesKt.getLanguage(context()));
        assertEquals("972", AppPreferencesKt.getCountryCode(context()));
    }

    @Test
    public void dependantsListOpensAMembersDetails() throws Exception {
        logIn("0791111111", "Passw0rd1");
        // The dependants list is reached from settings and must bind three rows. The first row
        // opens DetailsAndHistoryActivity with isSubscriberInfo true, and that screen must show
        // the name and the information and visits tabs.
        MainActivity a = settings();
        a.findViewById(R.id.ll_manage_your_dependants).performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof DependentsFragment);
        RecyclerView list = a.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 3);
        list.getChildAt(0).performClick();
        Intent details = next(a, DetailsAndHistoryActivity.class);
        assertTrue(details.getBooleanExtra("isSubscriberInfo", false));
        DetailsAndHistoryActivity d = buildActivity(DetailsAndHistoryActivity.class, details).setup().get();
        assertTrue(shows(d, "Ahmad Saleh"));
        assertTrue(shows(d, "Personal information"));
        assertTrue(shows(d, "Visits"));
        ((ViewPager) d.findViewById(R.id.detailsAndHistoryViewPager)).setCurrentItem(1, false);
        // The visits page is selected without smooth scrolling. Its RecyclerView may not exist
        // until the page is set up, so the wait first checks that it is there and then that its
        // adapter holds four visits.
        waitUntil(() -> d.findViewById(R.id.visitsRecyclerView) != null
                && ((RecyclerView) d.findViewById(R.id.visitsRecyclerView)).getAdapter().getItemCount() == 4);
    }
}
