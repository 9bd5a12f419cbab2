/*
 * Exercises the medical profile screen and the screens it leads to, with the seed user logged in
 * before every test. It covers the dependants list, own and dependant profiles, the change-info
 * and photo flows, the visits list with its counts, policy picker and paging, visit details with
 * rating, and inviting a dependant. Screens are built with Robolectric, driven by clicks or raw
 * touch events, and checked by waiting on list counts, shown text or the latest dialog.
 * FileImageDecoder is installed only for the photo test, where a real JPEG file is decoded.
 * serverFails switches backend failure on and off for the paging test.
 */
package com.melrezo.network.medical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrezo.network.AppTestBase;
import com.melrezo.network.R;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.milaro.MilaRoActivity;
import com.melrezo.network.presentation.visitdetails.VisitDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import di.UserSession;

/** Medical profile, profile details, visits, visit details, rating, inviting a dependant. */
public class MedicalProfileTest extends AppTestBase {

    @Before
    public void logInSeedUser() throws Exception {
        logIn("0791111111", "Passw0rd1");
        UserSession.loggedIn = false;
        UserSession.termsAccepted = false;
        UserSession.firstLaunch = false;
        UserSession.token = "";
    }

    private static int rows(android.app.Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Returns -1 while the list view is absent or has no adapter; the visits list exists only
        // once its fragment is attached.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String alertMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : d.findViewById(android.R.id.message);
        return m == null ? "" : m.getText().toString();
    }

    private static void tap(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        long t = SystemClock.uptimeMillis();
        // Tap point is the row's centre in the list's coordinates: a row at left 0, width 400, top
        // 120 and height 80 is tapped at (200, 160).
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        // Dispatched to the list rather than clicked on the row, so the list's own touch handling
        // receives the tap as it would from a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void dependantRowOpensVisitsThenPhotoOpensTheDependantsProfile() {
        MilaRoActivity a = buildActivity(MilaRoActivity.class).setup().get();
        // The adapter holds two rows; the second wait below is for both to be laid out before one
        // is clicked.
        waitUntil(() -> rows(a, R.id.recyclerView) == 2);
        assertEquals(View.VISIBLE, a.findViewById(R.id.calviTixContainer).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.flInvite).getVisibility());
        waitUntil(() -> ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount() == 2);
        ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        waitUntil(() -> rows(a, R.id.visitsRecyclerView) == 2);
        assertEquals("Omar Saleh", text(a, R.id.user_name_text_view));
        // With a dependant selected, the photo opens the dependant's profile, which has a
        // subscriber number line but no mobile number line.
        a.findViewById(R.id.holder_image_view).performClick();
        waitUntil(() -> shows(a, "Subscriber number: 2012004004"));
        assertFalse(shows(a, "Mobile number"));
        // Back leaves the profile and returns to the same dependant's visits.
        a.onBackPressed();
        waitUntil(() -> rows(a, R.id.visitsRecyclerView) == 2);
    }

    @Test
    public void ownProfileShowsDetailsAndSendsAnInfoChange() {
        MilaRoActivity a = buildActivity(MilaRoActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView) == 2);
        // With no dependant selected, the photo opens the user's own profile.
        a.findViewById(R.id.holder_image_view).performClick();
        waitUntil(() -> shows(a, "Nationality: Jordanian"));
        assertTrue(shows(a, "Works at: Aqaba Ports Corporation"));
        // The camera icon shows on the user's own profile.
        assertEquals(View.VISIBLE, a.findViewById(R.id.camera_imageView).getVisibility());
        a.findViewById(R.id.tvPolicy).performClick();
        // The policy link reaches the opened screen in the url extra.
        assertEquals("https://melrezo.example/policies/GOLD-2026.pdf", shadowOf(a).getNextStartedActivity().getStringExtra("url"));

        a.findViewById(R.id.change_info_text_view).performClick();
        Dialog empty = ShadowDialog.getLatestDialog();
        // Sending with nothing typed just closes the dialog.
        empty.findViewById(R.id.sendButton).performClick();
        assertFalse(empty.isShowing());

        a.findViewById(R.id.change_info_text_view).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        ((EditText) change.findViewById(R.id.info_edit_text)).setText("New address: Aqaba");
        // Typed text is sent, and the server's reply appears as a message dialog.
        change.findViewById(R.id.sendButton).performClick();
        waitUntil(() -> alertMessage().equals("Your request has been sent"));
    }

    /** Robolectric's ImageDecoder opens no file descriptor on SDK 35 (ImageView.setImageURI of a file): read it as a stream. */
    @Implements(android.graphics.ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static android.graphics.ImageDecoder nCreate(java.io.FileDescriptor fd, long length, boolean preferAnimation,
                android.graphics.ImageDecoder.Source src) {
            // Wraps the descriptor in a FileInputStream and passes it, with a 16384-byte buffer,
            // to the stream overload of nCreate, so file-backed images decode under this shadow.
            return nCreate(new java.io.FileInputStream(fd), new byte[16384], preferAnimation, src);
        }
    }

    @Test
    @Config(shadows = FileImageDecoder.class)
    public void aPickedAndCroppedPhotoBecomesTheProfilePhoto() throws Exception {
        MilaRoActivity a = buildActivity(MilaRoActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView) == 2);
        // CAMERA is granted before the photo flow starts, so the storage permission is the one the
        // test expects to be asked for.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        a.findViewById(R.id.holder_image_view).performClick();
        // Only a path so far; nothing is written to this file until the second round.
        java.io.File picked = new java.io.File(a.getCacheDir(), "picked.jpg");
        // Not readable yet: the storage permission is asked for, and once granted the picked image is cropped.
        a.findViewById(R.id.ll_addImage).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked)));
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // 0 is PackageManager.PERMISSION_GRANTED; after it, the activity carries on with the
        // pending image.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        // The next activity started for a result carries the picked URI, showing that the flow
        // resumed after the grant.
        assertEquals(android.net.Uri.fromFile(picked), shadowOf(a).getNextStartedActivityForResult().intent.getData());

        a.findViewById(R.id.ll_addImage).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        // A real 40 by 30 JPEG is written so the crop screen has an image to decode.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picked)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(chooser, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picked)));
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        // The crop screen really runs with the app's intent, and its result code and data are
        // handed back as if it had finished.
        android.app.Activity cropper = buildActivity(com.theartofdev.edmodo.cropper.CropImageActivity.class, crop).setup().get();
        shadowOf(a).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload ends with the server's message in a dialog.
        waitUntil(() -> alertMessage().equals("Your profile picture has been updated"));
    }

    private static void swipe(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Raw touches on the view, moving from fromY to toY 50 ms apart, with no move events
        // between.
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void aFailedLoadMoreOrRefreshStopsLoading() {
        MilaRoActivity a = buildActivity(MilaRoActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView) == 2);
        a.findViewById(R.id.btnShowVisits).performClick();
        waitUntil(() -> rows(a, R.id.visitsRecyclerView) == 4);
        SmartRefreshLayout refresh = a.findViewById(R.id.smartRefreshLayout);
        serverFails(true);
        swipe(refresh, 900, 0); // load more
        // State None means the failed request has ended; if it never did, the wait times out.
        waitUntil(() -> refresh.getState() == RefreshState.None);
        swipe(refresh, 0, 900); // refresh
        waitUntil(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void visitsFollowPolicyAndTypeAndStopPagingOnAnEmptyPage() {
        MilaRoActivity a = buildActivity(MilaRoActivity.class).setup().get();
        waitUntil(() -> rows(a, R.id.recyclerView) == 2);
        a.findViewById(R.id.btnShowVisits).performClick();
        waitUntil(() -> rows(a, R.id.visitsRecyclerView) == 4);
        assertEquals("2026-01-01 - 2026-12-31", text(a, R.id.policyTextView));

        RecyclerView counts = a.findViewById(R.id.visitsCountRecyclerView);
        // Count rows are laid out only after the data arrives; at least three children are needed
        // for the click below.
        waitUntil(() -> counts.getChildCount() > 2);
        assertEquals(8, ((ProgressBar) counts.getChildAt(1).findViewById(R.id.progressBar)).getProgress()); // 2 of 24 regular visits
        counts.getChildAt(2).performClick(); // "Chronic"
        // Choosing that count filters the visits down to one row.
        waitUntil(() -> rows(a, R.id.visitsRecyclerView) == 1);

        View refresh = a.findViewById(R.id.smartRefreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 900, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 0, 0));
        // Waits for the fragment's load-more flag to drop; the count then stays at one, since no
        // rows were added.
        waitUntil(() -> !((com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment)
                a.getSupportFragmentManager().findFragmentById(R.id.frame)).isLoadingMore());
        assertEquals(1, rows(a, R.id.visitsRecyclerView));

        a.findViewById(R.id.policyTextView).performClick();
        Dialog policies = ShadowDialog.getLatestDialog();
        RecyclerView list = policies.findViewById(R.id.recyclerView);
        waitUntil(() -> list.getChildCount() == 2);
        // A row is picked with touch events and confirmed with OK; both the list and the policy
        // text then switch to the other policy.
        tap(list, 1);
        policies.findViewById(R.id.ok_text_view).performClick();
        waitUntil(() -> rows(a, R.id.visitsRecyclerView) == 1 && text(a, R.id.policyTextView).equals("2025-01-01 - 2025-12-31"));
    }

    @Test
    public void visitDetailsShowTheVisitAndRatingNeedsAStar() {
        UserSession.INSTANCE.setLanguage("9851001001");
        // Both extras are passed as strings, including the electronic flag.
        Intent intent = new Intent(context(), VisitDetailsActivity.class).putExtra("seqId", "1003").putExtra("isElectronic", "1");
        VisitDetailsActivity a = buildActivity(VisitDetailsActivity.class, intent).setup().get();
        waitUntil(() -> shows(a, "Ref no: LB-1003"));
        assertTrue(shows(a, "No prior approval"));
        // No click opened this dialog; the rating dialog appears as the details load.
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.submit_button).performClick();
        // With no star chosen, a toast appears and the dialog stays up.
        assertEquals("Please select a rating star first", ShadowToast.getTextOfLatestToast());
        assertTrue(rate.isShowing());
        ((RatingBar) rate.findViewById(R.id.rateVisitRatingBar1)).setRating(4);
        rate.findViewById(R.id.submit_button).performClick();
        waitUntil(() -> alertMessage().equals("Thank you for your rating"));
        a.findViewById(R.id.notifications_frame_layout).performClick();
        assertEquals("com.melrezo.network.presentation.notifications.NotificationsActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnknownVisitSaysItCannotBeShownAndCloses() {
        Intent intent = new Intent(context(), VisitDetailsActivity.class).putExtra("seqId", "9999").putExtra("isElectronic", "1");
        VisitDetailsActivity a = buildActivity(VisitDetailsActivity.class, intent).setup().get();
        // The backend has no visit with this id.
        waitUntil(() -> dialogText().equals("Sorry, this visit can't be shown."));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogInfoPositiveButton).performClick();
        // The dialog's positive button also finishes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aVisitWithAClaimOpensTheClaimSheet() {
        UserSession.INSTANCE.setLanguage("9851001001");
        Intent intent = new Intent(context(), VisitDetailsActivity.class).putExtra("seqId", "1004").putExtra("isElectronic", "0");
        VisitDetailsActivity a = buildActivity(VisitDetailsActivity.class, intent).setup().get();
        // For this visit, the claim container becomes visible once the details load.
        waitUntil(() -> a.findViewById(R.id.calviTixContainer).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btnOpenCalviTixDetails).performClick();
        // The claim sheet is added to the activity as a fragment.
        waitUntil(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void invitingADependantChecksBothFieldsThenSends() {
        InviteDependentActivity a = buildActivity(InviteDependentActivity.class).setup().get();
        // The country code is filled in before anything is typed.
        assertEquals("962", text(a, R.id.countryCodeTextView));
        a.findViewById(R.id.inviteButton).performClick();
        // The subscriber number is checked before the phone number; each missing field gets its
        // own message dialog.
        assertEquals("Subscriber number is required", alertMessage());
        ((EditText) a.findViewById(R.id.input_national_id)).setText("2015006006");
        a.findViewById(R.id.inviteButton).performClick();
        assertEquals("Phone number is required", alertMessage());
        ((EditText) a.findViewById(R.id.phoneNumberEditText)).setText("0795555555");
        a.findViewById(R.id.inviteButton).performClick();
        // The success dialog uses its own tvMessage view, not android.R.id.message, so
        // alertMessage cannot read it.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().equals("Your request has been sent"));
        Dialog done = ShadowDialog.getLatestDialog();
        // Inviting another closes the dialog and clears the form for a new entry.
        done.findViewById(R.id.invite_anotherButton).performClick();
        assertFalse(done.isShowing());
        assertEquals("", text(a, R.id.input_national_id));
    }
}
