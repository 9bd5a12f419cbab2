/*
 * Walks the sign-in screens as a user would. Each test builds an activity, types into its fields
 * and clicks; next then waits for the started activity, asserts its class and returns its intent
 * so the test can build the following screen from it. sendAndVerify chains the phone-entry and
 * code screens, reading the texted code through backend. Every test starts after the first-run
 * choice made in the setup method. Tests that change the account on the server restore it at the
 * end, because other tests log in with the same account.
 */
package com.melrezo.network.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.listeners.MultiActivityListener;
import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.activities.MainActivity;
import com.melrezo.network.presentation.completeprofile.CompleteProfileActivity;
import com.melrezo.network.presentation.forgotpassword.ForgotPasswordActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.loginflow.LoginActivity;
import com.melrezo.network.presentation.loginflow.VerifyingAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import di.AppPreferencesKt;

/** Phone and OTP, log-in, profile completion, password reset. */
public class LoginFlowTest extends AppTestBase {

    /**
     * Runs before every test, so the phone screens start from the stored country whose code the
     * tests expect to be 962.
     */
    @Before
    public void firstRunDone() {
        chooseLanguageAndCountry();
    }

    /**
     * Package-private and static so SettingsTest can reuse it along with next.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The wait uses peek, which leaves the intent queued, and only then takes it with
     * getNextStartedActivity, which removes it. A later next on the same activity therefore sees
     * only activities started after this one. If a different screen was started, the assertion
     * fails.
     */
    static Intent next(Activity a, Class<?> screen) {
        waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Enter phone, verify the texted code; returns the verify screen's next screen. */
    private Intent sendAndVerify(String phone, Class<?> after) {
        EnterPhoneNumberActivity enter = buildActivity(EnterPhoneNumberActivity.class).setup().get();
        // The code field is filled from the stored country; the verify screen receives it with a
        // plus sign as the "country" extra, and the texted code is looked up under that prefix
        // joined to the typed number.
        assertEquals("962", ((EditText) enter.findViewById(R.id.countryCodeTextView)).getText().toString());
        type(enter, R.id.phoneNumberEditText, phone);
        enter.findViewById(R.id.nextButton).performClick();
        Intent verify = next(enter, VerifyingAccountActivity.class);
        assertEquals("+962", verify.getStringExtra("country"));
        VerifyingAccountActivity v = buildActivity(VerifyingAccountActivity.class, verify).setup().get();
        type(v, R.id.otpEditText, backend.lastOtp("+962" + phone));
        v.findViewById(R.id.verifyButton).performClick();
        return next(v, after);
    }

    @Test
    public void codeFromTheTextLogsInAndOpensTheDrawer() {
        // The login screen must show the number carried over in the intent. Signing in then starts
        // MainActivity and stores the user's JSON in preferences, which is checked by the name it
        // contains.
        Intent login = sendAndVerify("0791111111", LoginActivity.class);
        LoginActivity l = buildActivity(LoginActivity.class, login).setup().get();
        assertEquals("0791111111", ((EditText) l.findViewById(R.id.phoneNumberEditText)).getText().toString());
        l.findViewById(R.id.signInButton).performClick();
        next(l, MainActivity.class);
        assertTrue(AppPreferencesKt.getUser(context()).contains("Ahmad Saleh"));
        // Clicked on the same LoginActivity after MainActivity was started; next already took that
        // intent, so this call sees only ForgotPasswordActivity.
        l.findViewById(R.id.forgotPasswordTextView).performClick();
        next(l, ForgotPasswordActivity.class);
    }

    @Test
    public void serverErrorShowsTheServersMessage() {
        EnterPhoneNumberActivity enter = buildActivity(EnterPhoneNumberActivity.class).setup().get();
        // A two-digit number is submitted. The expected text is the message from the reply, so the
        // test waits for it instead of asserting right after the click.
        type(enter, R.id.phoneNumberEditText, "12");
        enter.findViewById(R.id.nextButton).performClick();
        waitUntil(() -> dialogText().equals("Please enter a valid mobile number"));
    }

    @Test
    public void countryPopupSetsTheCode() {
        EnterPhoneNumberActivity enter = buildActivity(EnterPhoneNumberActivity.class).setup().get();
        enter.findViewById(R.id.countryLL).performClick();
        // A MenuItem titled with the Palestine string is made on a fresh PopupMenu and passed
        // directly to MultiActivityListener, in place of tapping the popup the screen opened.
        MenuItem palestine = new PopupMenu(enter, enter.findViewById(R.id.countryLL)).getMenu().add(enter.getString(R.string.palestine));
        new MultiActivityListener(enter).onMenuItemClick(palestine);
        // The listener then shows a list of codes. Choosing the first entry and confirming must
        // set 970 on this screen and store the country. A new LoginActivity reads the same stored
        // code.
        AlertDialog codes = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(codes.getListView()).performItemClick(0);
        codes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("970", ((EditText) enter.findViewById(R.id.countryCodeTextView)).getText().toString());
        assertEquals("palestine", AppPreferencesKt.getCountry(context()));
        LoginActivity login = buildActivity(LoginActivity.class).setup().get();
        assertEquals("970", ((EditText) login.findViewById(R.id.countryCodeTextView)).getText().toString());
    }

    @Test
    public void unregisteredNumberCompletesTheProfile() {
        // For an unregistered number the code screen leads to CompleteProfileActivity instead of
        // LoginActivity.
        Intent complete = sendAndVerify("0781234567", CompleteProfileActivity.class);
        CompleteProfileActivity c = buildActivity(CompleteProfileActivity.class, complete).setup().get();
        c.findViewById(R.id.validateButton).performClick();
        assertEquals("Please Select Your Gender", dialogText());
        // Gender is still unset here, yet the message shown is the length rule. This shows that a
        // number shorter than 10 digits is checked before the gender.
        type(c, R.id.phoneNumberEditText, "07812");
        c.findViewById(R.id.validateButton).performClick();
        assertEquals("The Minimum phone Length is 10", dialogText());
        type(c, R.id.phoneNumberEditText, "0781234567");
        type(c, R.id.input_full_name, "9901003003");
        c.findViewById(R.id.input_birth_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 6 is written as 7 in the field, with no zero
        // padding.
        picker.updateDate(1990, 6, 21);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> ((EditText) c.findViewById(R.id.input_birth_date)).getText().toString().equals("1990-7-21"));
        c.findViewById(R.id.maleRadioButton).performClick();
        c.findViewById(R.id.validateButton).performClick();
        next(c, MainActivity.class);
        // The user stored after the profile is completed is checked by the name it contains.
        assertTrue(AppPreferencesKt.getUser(context()).contains("Khaled Nasser"));
    }

    @Test
    public void resetNeedsBothFieldsThenShowsTheServersMessage() throws Exception {
        // With both fields empty the national id is reported first; once it is filled, the phone
        // is reported. Each message comes from its own string resource.
        ForgotPasswordActivity f = buildActivity(ForgotPasswordActivity.class).setup().get();
        f.findViewById(R.id.nextButton).performClick();
        assertEquals(f.getString(R.string.subscriber_number_is_required), dialogText());
        type(f, R.id.input_national_id, "9851001001");
        f.findViewById(R.id.nextButton).performClick();
        assertEquals(f.getString(R.string.phone_is_required), dialogText());
        type(f, R.id.phoneNumberEditText, "0791111111");
        f.findViewById(R.id.nextButton).performClick();
        waitUntil(() -> dialogText().equals("A new password has been sent to your mobile"));
        // The new password arrives the same way as the codes, so lastOtp reads it and the test
        // signs in with it before changing it back.
        String texted = backend.lastOtp("+962791111111");
        logIn("0791111111", texted);
        SettingsTest.changePassword(texted, "Passw0rd1"); // back to the seed password for the other tests
    }
}
