/*
 * Tests the CalviTix claim screens: the two-step new-claim form, resubmitting a rejected claim,
 * the history list and a visit's claim sheet. Small helpers read a list's row count, the text of a
 * view in the latest shown dialog and a field's error. pickFromGallery answers the attach dialog's
 * gallery request with temporary files. Each test logs in first and then resets the static
 * UserSession fields. The first test checks what was uploaded by draining the requests the server
 * recorded.
 */
package com.melrezo.network.claims;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.domain.model.Bank;
import com.melrezo.network.presentation.cash_claim.CalviTixActivity;
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryActivity;
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import app.ui.UiHelpers;
import okhttp3.mockwebserver.RecordedRequest;
import di.AppPreferencesKt;
import di.UserSession;

/** New cash claim, resubmitting a rejected one, the history and a visit's claim sheet. */
public class CashClaimsTest extends AppTestBase {

    @Before
    public void logInSeedUser() throws Exception {
        // After logIn, the static session is reset: loggedIn and firstLaunch are set to false and
        // the token is emptied. The stored user in preferences is left as it is;
        // historyErrorRetriesFromItsDialog shows that these screens depend on that stored user.
        logIn("0791111111", "Passw0rd1");
        UserSession.loggedIn = false;
        UserSession.firstLaunch = false;
        UserSession.token = "";
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /**
     * Returns -1 while the list or its adapter does not exist yet, so a wait for any count,
     * including 0, cannot pass before the list is set up.
     */
    private static int rows(Activity a) {
        RecyclerView l = list(a);
        return l == null || l.getAdapter() == null ? -1 : l.getAdapter().getItemCount();
    }

    /** The text of a view of the dialog shown last, "" when none is shown. */
    private static String dialogText(int id) {
        // Returns "" when no dialog was shown, when the latest one was dismissed, or when it has
        // no view with that id. This way a wait on dialog text never matches a dialog that has
        // already closed.
        Dialog d = ShadowDialog.getLatestDialog();
        TextView t = d == null || !d.isShowing() ? null : d.findViewById(id);
        return t == null ? "" : t.getText().toString();
    }

    private static EditText field(Activity a, int id) {
        return a.findViewById(id);
    }

    private static String error(Activity a, int id) {
        CharSequence e = field(a, id).getError();
        // getError is null when no error is set, and that case is turned into "" so waits can test
        // isEmpty.
        return e == null ? "" : e.toString();
    }

    /** Picks files in the gallery through the attach dialog, as the user's picker would return them. */
    private static void pickFromGallery(Activity a, int count) throws Exception {
        a.findViewById(R.id.btnUploadFiles).performClick();
        // The latest dialog is checked for btnGallery, so the wait passes only once the attach
        // dialog itself is the one shown.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnGallery).performClick();
        // The gallery click starts an activity for result; its request intent is kept so the
        // result can be delivered against that same request.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // The first file creates the ClipData and later files are added as items. With count 0 the
        // clip stays null and the result carries no files.
        ClipData clip = null;
        for (int i = 0; i < count; i++) {
            File f = File.createTempFile("receipt", ".jpg");
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            if (clip == null) clip = ClipData.newRawUri("", Uri.fromFile(f));
            else clip.addItem(new ClipData.Item(Uri.fromFile(f)));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, picked);
    }

    @Test
    public void newClaimChecksFilesAndFieldsThenSubmits() throws Exception {
        CalviTixActivity a = buildActivity(CalviTixActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.subscriberSpinner) != null
                && ((Spinner) a.findViewById(R.id.subscriberSpinner)).getCount() == 3);
        // With no files attached, next must show the no-files dialog with its title and message;
        // OK closes it.
        a.findViewById(R.id.nextButton).performClick();
        waitUntil(() -> dialogText(R.id.tvMessage).equals("Please attach at least one document to your claim."));
        assertEquals("No files attached", dialogText(R.id.tvTitle));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();

        // Three gallery files plus one PDF give four rows. A fifth attach attempt is refused in a
        // plain alert read through android.R.id.message, not the app's own dialog layout.
        pickFromGallery(a, 3);
        waitUntil(() -> rows(a) == 3);
        a.findViewById(R.id.btnUploadFiles).performClick(); // and a PDF from the documents
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnDocuments) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDocuments).performClick();
        File pdf = File.createTempFile("report", ".pdf");
        // The file starts with a PDF header so its content matches the .pdf name.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        waitUntil(() -> rows(a) == 4);
        a.findViewById(R.id.btnUploadFiles).performClick();
        waitUntil(() -> dialogText(android.R.id.message).equals("Sorry, you can't upload more than 4 files"));
        ShadowDialog.getLatestDialog().dismiss();

        // Deleting a row asks for confirmation first; confirming brings the count back to three.
        list(a).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        waitUntil(() -> dialogText(R.id.dialogInfoMessageTextView).equals("Do you want to delete this file?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogInfoPositiveButton).performClick();
        waitUntil(() -> rows(a) == 3);

        a.findViewById(R.id.nextButton).performClick();
        // The bank step is recognised by etIbanNumber appearing. The name, account number and bank
        // come prefilled for the logged-in account.
        waitUntil(() -> a.findViewById(R.id.etIbanNumber) != null);
        assertEquals("Ahmad Saleh", field(a, R.id.etEnglishName).getText().toString());
        assertEquals("5566778899", field(a, R.id.etBankAccountNumber).getText().toString());
        assertEquals("Housing Bank", ((Bank) ((Spinner) a.findViewById(R.id.bankSpiner)).getSelectedItem()).getName());
        // ids, messages and values line up by index. All four fields are first set to spaces, so
        // each click reports the first field that is still blank. For example, the second click
        // flags the English name once the Arabic one is filled. Spaces alone count as empty, and
        // both name fields share the same message.
        int[] ids = {R.id.etArabicName, R.id.etEnglishName, R.id.etBankAccountNumber, R.id.etIbanNumber};
        String[] messages = {"Full name is required", "Full name is required", "Bank account number is required", "IBAN number is required"};
        String[] values = {"أحمد صالح", "Ahmad Saleh", "5566778899", "JO32HBHO0320000000005566778899"};
        for (int id : ids) field(a, id).setText("  ");
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(R.id.nextButton).performClick();
            final int id = ids[i];
            waitUntil(() -> !error(a, id).isEmpty());
            assertEquals(messages[i], error(a, id));
            field(a, id).setText(values[i]);
        }
        a.findViewById(R.id.nextButton).performClick();
        // Once all four fields are filled the claim is submitted; pressing OK on the success
        // dialog must finish the activity.
        waitUntil(() -> dialogText(R.id.tvMessage).equals("Your claim has been submitted"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOk).performClick();
        assertTrue(a.isFinishing());
        String sent = "";
        // takeRequest with a zero timeout returns null once the queue is empty. The loop therefore
        // drains every request recorded so far, including those from logIn, and keeps the body of
        // the last CalviTixSubmit.php call.
        for (RecordedRequest r; (r = backend.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith("CalviTixSubmit.php")) sent = r.getBody().readUtf8();
        }
        // The multipart body must hold a part named PDFfile[] whose filename starts with ei_ and
        // ends in .pdf, which differs from the temp file's own report name.
        assertTrue(Pattern.compile("name=\"PDFfile\\[]\"; filename=\"ei_[^\"]*\\.pdf\"").matcher(sent).find());
    }

    @Test
    public void rejectedClaimOpensFromItsDialogAndIsResubmittedWithOnlyNewFiles() throws Exception {
        CalviTixHistoryActivity host = buildActivity(CalviTixHistoryActivity.class).setup().get();
        // The rejection dialog is opened directly through UiHelpers with claim id 501 and a
        // reason. Resubmit must start CalviTixActivity with that id as CalviTixId.
        UiHelpers.showCalviTixRejectionDialog(host, "501", "The receipt is not readable");
        waitUntil(() -> dialogText(R.id.tvRejectionInfo).equals("The receipt is not readable"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnResubmit).performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("501", open.getStringExtra("CalviTixId"));

        CalviTixActivity a = buildActivity(CalviTixActivity.class, open).setup().get();
        // Opened with a claim id, the screen loads that claim: two files, with the subscriber at
        // position 1 preselected.
        waitUntil(() -> rows(a) == 2);
        assertEquals(1, ((Spinner) a.findViewById(R.id.subscriberSpinner)).getSelectedItemPosition());
        // One old file is deleted and one new file is picked, so two rows remain before moving to
        // the bank step.
        list(a).getChildAt(0).findViewById(R.id.imgDelete).performClick();
        waitUntil(() -> dialogText(R.id.dialogInfoMessageTextView).equals("Do you want to delete this file?"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogInfoPositiveButton).performClick();
        waitUntil(() -> rows(a) == 1);
        pickFromGallery(a, 1);
        waitUntil(() -> rows(a) == 2);
        a.findViewById(R.id.nextButton).performClick();
        waitUntil(() -> a.findViewById(R.id.etIbanNumber) != null);
        // The bank fields are prefilled from the claim being resubmitted, not from the values a
        // new claim shows.
        assertEquals("0123456789", field(a, R.id.etBankAccountNumber).getText().toString());
        assertEquals("JO94CBJO0010000000000131000302", field(a, R.id.etIbanNumber).getText().toString());
        a.findViewById(R.id.nextButton).performClick();
        waitUntil(() -> dialogText(R.id.tvMessage).equals("Your claim has been submitted"));

        // Reopening with the same intent must list two files again, with report.pdf in the first
        // row.
        CalviTixActivity again = buildActivity(CalviTixActivity.class, open).setup().get();
        waitUntil(() -> rows(again) == 2);
        assertEquals("report.pdf", ((TextView) list(again).getChildAt(0).findViewById(R.id.tvFileName)).getText().toString());
    }

    @Test
    public void historyListsClaimsOpensVisitOrDialogAndAddsAClaim() {
        CalviTixHistoryActivity a = buildActivity(CalviTixHistoryActivity.class).setup().get();
        waitUntil(() -> list(a).getChildCount() >= 3);
        SwipeRefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        waitUntil(() -> !refresh.isRefreshing() && list(a).getChildCount() >= 3);
        // Keeps the last Approved row and the last row with any other status. The test needs at
        // least one of each, otherwise the null view's click throws.
        View approved = null, other = null;
        for (int i = 0; i < list(a).getChildCount(); i++) {
            View row = list(a).getChildAt(i);
            String status = ((TextView) row.findViewById(R.id.tvStatus)).getText().toString();
            if (status.equals("Status: Approved")) approved = row;
            else other = row;
        }
        // An approved claim opens VisitDetailsActivity for visit 1004. Any other status shows a
        // dialog saying the claim is not linked to a visit, and the add button starts
        // CalviTixActivity.
        approved.performClick();
        Intent visit = shadowOf(a).getNextStartedActivity();
        assertEquals(VisitDetailsActivity.class.getName(), visit.getComponent().getClassName());
        assertEquals("1004", visit.getStringExtra("seqId"));
        other.performClick();
        waitUntil(() -> dialogText(R.id.dialogInfoMessageTextView).equals("This claim is not linked to a visit yet."));
        a.findViewById(R.id.btnAddNewCalviTix).performClick();
        assertEquals(CalviTixActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyWithoutClaimsShowsTheEmptyState() throws Exception {
        // This account has no claims, so the empty-state text must be visible and the list title
        // hidden.
        logIn("0599333333", "Secret123");
        CalviTixHistoryActivity a = buildActivity(CalviTixHistoryActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.tvNoDataFound1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.tvTitleCalviTix).getVisibility());
    }

    @Test
    public void historyErrorRetriesFromItsDialog() throws Exception {
        // With the stored user emptied, the history load ends in the generic error dialog. Logging
        // in before pressing its positive button lets the retry load the rows.
        AppPreferencesKt.setUser(context(), "");
        CalviTixHistoryActivity a = buildActivity(CalviTixHistoryActivity.class).setup().get();
        waitUntil(() -> dialogText(R.id.dialogInfoMessageTextView).equals("Sorry, something went wrong. Please try again."));
        logIn("0791111111", "Passw0rd1");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogInfoPositiveButton).performClick();
        waitUntil(() -> list(a).getChildCount() >= 3);
    }

    @Test
    public void visitClaimSheetShowsStatusBankAndOpensAFile() {
        UserSession.INSTANCE.setLanguage("9851001001");
        // The visit is opened directly by its seqId. isElectronic is passed as the string "0", not
        // as a boolean.
        Intent intent = new Intent(context(), VisitDetailsActivity.class).putExtra("seqId", "1004").putExtra("isElectronic", "0");
        VisitDetailsActivity a = buildActivity(VisitDetailsActivity.class, intent).setup().get();
        // The claim container becomes visible once the visit's claim has loaded. Its details
        // dialog shows the status and bank, and its single file row opens an ACTION_VIEW intent
        // whose data ends with the file's name.
        waitUntil(() -> a.findViewById(R.id.calviTixContainer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btnOpenCalviTixDetails).performClick();
        waitUntil(() -> dialogText(R.id.tvStatus).equals("Status: Approved"));
        assertEquals("Bank: Arab Bank", dialogText(R.id.tvBank));
        RecyclerView files = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        waitUntil(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("invoice.png"));
    }
}
