/*
 * Handles taps on the MilaRo screen's controls, with each instance's caseId choosing the action in
 * onClick. Case 0 switches the screen to M2Fragment. When UserSession.loggedIn is set it fills the
 * fragment with the selected dependent's fields; otherwise it opens the fragment empty. In both
 * paths it rewrites the header and the avatar overlays to match. Cases 1 to 4 only launch other
 * activities, and the remaining branch starts image picking or asks for the camera permission. The
 * listener keeps no state of its own: it reads and writes the static UserSession flags and the
 * activity's profileFilled field, which MilaRoLoadListener case 1 later reads and resets.
 */
package app.milaro;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.melrezo.network.R;
import com.melrezo.network.components.CircleView;
import com.melrezo.network.presentation.cash_claim_history.CalviTixHistoryActivity;
import com.melrezo.network.presentation.globalsearch.GlobalSearchActivity;
import com.melrezo.network.presentation.home.medical_profile.m2.M2Fragment;
import com.melrezo.network.presentation.invitedependent.InviteDependentActivity;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.milaro.MilaRoActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;
import com.theartofdev.edmodo.cropper.CropImage;

import app.json.PreferenceStore;
import di.UserSession;

/**
 * Click handlers of {@link MilaRoActivity}; {@code caseId} selects which action runs.
 */
public final class MilaRoClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, and onClick switches on it on every tap.
     */
    public final int caseId;
    /**
     * The screen whose cached views, fields and fragment container every branch works on.
     */
    public final MilaRoActivity activity;

    /**
     * caseId picks the branch in onClick. Cases 0 to 4 each have their own action. Any other value runs
     * the image-picker branch, and this class itself passes 5 for that.
     */
    public MilaRoClickListener(MilaRoActivity milaRoActivity, int caseId) {
        this.caseId = caseId;
        this.activity = milaRoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                MilaRoActivity profileActivity = this.activity;
                // With loggedIn set, this path needs selectedDependent to be non-null, because
                // every getter call below dereferences it.
                if (UserSession.loggedIn) {
                    UserSession.token = "";
                    // The token keeps this value while the dependent's profile is shown, until the
                    // own-profile path or MilaRoLoadListener case 1 empties it again.
                    UserSession.token = "is_filled";
                    // Copies the selected dependent's fields into string arguments for the new
                    // fragment, one key per field. A getter that returns null stores null under
                    // its key.
                    Bundle bundle = new Bundle();
                    bundle.putString("DependentType", profileActivity.selectedDependent.getDependentType());
                    bundle.putString("Image", profileActivity.selectedDependent.getImage());
                    bundle.putString("ImageBase64", profileActivity.selectedDependent.getImageBase64());
                    bundle.putString("ImageURL", profileActivity.selectedDependent.getImageURL());
                    bundle.putString("InsurerId", profileActivity.selectedDependent.getInsurerId());
                    bundle.putString("Name", profileActivity.selectedDependent.getName());
                    bundle.putString("NationalId", profileActivity.selectedDependent.getNationalId());
                    bundle.putString("Gender", profileActivity.selectedDependent.getGenderAndroid());
                    bundle.putString("PhoneNumber", profileActivity.selectedDependent.getPhoneNumber());
                    // SubscriberNumber is filled from the national ID, so it carries the same
                    // value as the NationalId key.
                    bundle.putString("SubscriberNumber", profileActivity.selectedDependent.getNationalId());
                    bundle.putString("RegularVisits", profileActivity.selectedDependent.getRegularVisits());
                    bundle.putString("ChronicVisits", profileActivity.selectedDependent.getChronicVisits());
                    bundle.putString("MaternatyVisits", profileActivity.selectedDependent.getMaternatyVisits());
                    bundle.putString("ClinicVisits", profileActivity.selectedDependent.getClinicVisits());
                    bundle.putString("Inpatientvisit", profileActivity.selectedDependent.getInpatientvisit());
                    bundle.putString("DentalVisit", profileActivity.selectedDependent.getDentalVisit());
                    bundle.putString("OpticalVisit", profileActivity.selectedDependent.getOpticalVisit());
                    bundle.putString("EnrollDate", profileActivity.selectedDependent.getEnrollDate());
                    bundle.putString("InsurerName", profileActivity.selectedDependent.getInsurerName());
                    bundle.putString("ExpirationDate", profileActivity.selectedDependent.getExpirationDate());
                    M2Fragment m2Fragment = new M2Fragment();
                    m2Fragment.setArguments(bundle);
                    // The fragment is shown first, and the header below is then set from the same
                    // dependent whose fields the fragment was given.
                    profileActivity.showFragment(m2Fragment);
                    ((TextView) profileActivity.getCachedView(R.id.user_name_text_view)).setText(profileActivity.selectedDependent.getName());
                    ((TextView) profileActivity.getCachedView(R.id.user_type_text_view)).setText(profileActivity.selectedDependent.getDependentType());
                    CircularImageView circularImageView = (CircularImageView) profileActivity.getCachedView(R.id.circleProfileImage);
                    // Glide loads the dependent's image URL through the activity's request manager
                    // and sets it on the avatar when the load completes, which may be after this
                    // method returns.
                    RequestBuilder<Drawable> requestBuilder = Glide.get(profileActivity).getRequestManagerRetriever().get(profileActivity).load(profileActivity.selectedDependent.getImageURL());
                    // After this, the visits row, the camera overlay and the hint text are hidden,
                    // and the avatar area loses its click listener, so tapping it while a
                    // dependent is shown does nothing.
                    requestBuilder.into(circularImageView);
                    ((LinearLayout) profileActivity.getCachedView(R.id.show_visits_ll)).setVisibility(View.GONE);
                    ((CircleView) profileActivity.getCachedView(R.id.circleView)).setVisibility(View.GONE);
                    ((ImageView) profileActivity.getCachedView(R.id.camera_imageView)).setVisibility(View.GONE);
                    ((TextView) profileActivity.getCachedView(R.id.tap_text_view)).setVisibility(View.GONE);
                    ((LinearLayout) profileActivity.getCachedView(R.id.ll_addImage)).setOnClickListener(null);
                    // This flag makes the next run of MilaRoLoadListener case 1 clear it
                    // and post DependentVisitsEvent, instead of resetting the header.
                    UserSession.termsAccepted = true;
                    return;
                }
                // A pending update becomes firstLaunch, and MilaRoLoadListener case 1
                // handles that by restoring the login user's header.
                if (UserSession.hasPendingUpdate) {
                    UserSession.firstLaunch = true;
                }
                // Reached only when loggedIn is false, and the token is emptied even when the
                // guard below then returns.
                UserSession.token = "";
                // This guards against repeat taps. Once filled, further clicks do nothing until
                // MilaRoLoadListener case 1 sets profileFilled back to false.
                if (profileActivity.profileFilled) {
                    return;
                }
                // Set before the fragment is shown, so any later tap stops at the guard above.
                profileActivity.profileFilled = true;
                UserSession.notificationsEnabled = true;
                // Created without arguments, unlike the dependent path, and the header text and
                // avatar are left as they were.
                M2Fragment m2Fragment = new M2Fragment();
                // After this, the avatar area shows the camera overlay, and tapping it runs the
                // default branch (caseId 5) to pick an image.
                profileActivity.showFragment(m2Fragment);
                ((LinearLayout) profileActivity.getCachedView(R.id.show_visits_ll)).setVisibility(View.GONE);
                ((CircleView) profileActivity.getCachedView(R.id.circleView)).setVisibility(View.VISIBLE);
                ((ImageView) profileActivity.getCachedView(R.id.camera_imageView)).setVisibility(View.VISIBLE);
                ((TextView) profileActivity.getCachedView(R.id.tap_text_view)).setVisibility(View.GONE);
                ((LinearLayout) profileActivity.getCachedView(R.id.ll_addImage)).setOnClickListener(new MilaRoClickListener(profileActivity, 5));
                return;
            }
            case 1: {
                MilaRoActivity profileActivity = this.activity;
                // Creates the shared PreferenceStore on first use with the activity as context;
                // later taps reuse the same instance.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore(profileActivity, null);
                }
                PreferenceStore preferenceStore = PreferenceStore.instance;
                String user = preferenceStore.getString("user", "");
                // A missing or empty "user" entry sends the tap to phone-number entry, and any
                // stored value opens notifications instead.
                if (user.equals("")) {
                    profileActivity.startActivity(new Intent(profileActivity, EnterPhoneNumberActivity.class));
                    return;
                } else {
                    profileActivity.startActivity(new Intent(profileActivity, NotificationsActivity.class));
                    return;
                }
            }
            // Cases 2 to 4 each start one activity with a plain intent and leave the screen state
            // and session flags untouched.
            case 2: {
                MilaRoActivity profileActivity = this.activity;
                profileActivity.startActivity(new Intent(profileActivity, GlobalSearchActivity.class));
                return;
            }
            case 3: {
                MilaRoActivity profileActivity = this.activity;
                profileActivity.startActivity(new Intent(profileActivity, CalviTixHistoryActivity.class));
                return;
            }
            case 4: {
                MilaRoActivity profileActivity = this.activity;
                profileActivity.startActivity(new Intent(profileActivity, InviteDependentActivity.class));
                return;
            }
            default: {
                MilaRoActivity profileActivity = this.activity;
                // When the cropper library says no explicit camera permission is needed, its
                // image-source chooser opens at once, and the chosen image comes back to the
                // activity as an activity result.
                if (!CropImage.isExplicitCameraPermissionRequired(profileActivity)) {
                    CropImage.startPickImageActivity(profileActivity);
                    return;
                }
                // Otherwise the CAMERA permission is requested with request code 200, and the
                // answer reaches the activity's onRequestPermissionsResult under that code. No
                // picker opens from this tap.
                profileActivity.requestPermissions(new String[]{"android.permission.CAMERA"}, 200);
                return;
            }
        }
    }
}
