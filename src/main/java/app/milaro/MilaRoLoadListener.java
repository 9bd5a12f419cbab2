/*
 * Handles further taps on the MilaRo screen using a login response JSON string given when the
 * listener is built, with caseId choosing the action. Case 0 parses that response and opens
 * M3Fragment for the signed-in user. Case 1 checks the static UserSession flags in a fixed order,
 * undoes whichever screen state the first set flag marks, and restores the signed-in user's
 * header. The default case routes to notifications or to login. Case 1 works with
 * MilaRoClickListener: it consumes the flags that listener and case 0 here set, and it resets
 * profileFilled so the profile can be filled again.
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
import com.google.gson.Gson;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.melrezo.network.R;
import com.melrezo.network.components.CircleView;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.home.medical_profile.m3.M3Fragment;
import com.melrezo.network.presentation.loginflow.EnterPhoneNumberActivity;
import com.melrezo.network.presentation.milaro.MilaRoActivity;
import com.melrezo.network.presentation.notifications.NotificationsActivity;

import org.greenrobot.eventbus.EventBus;

import events.DependentVisitsEvent;

import di.UserSession;

import kotlin.Unit;

/**
 * Click handlers of {@link MilaRoActivity} that work with the stored login response;
 * {@code caseId} selects which action runs.
 */
public final class MilaRoLoadListener implements View.OnClickListener {
    /**
     * Read on every tap. The two-argument constructor fixes it at 2, and that value has no case
     * label of its own.
     */
    public final int caseId;
    public final MilaRoActivity activity;
    /**
     * Parsed again on each tap in cases 0 and 1 rather than kept parsed. The empty string skips
     * every parse, and a null value would throw at the equals calls.
     */
    public final String loginResponse;

    /**
     * loginResponse is the login response JSON, and an empty string means there is none. caseId 0 opens
     * M3Fragment, 1 resets the screen state, and any other value routes to notifications or login.
     */
    public MilaRoLoadListener(MilaRoActivity milaRoActivity, String loginResponse, int caseId) {
        this.caseId = caseId;
        this.activity = milaRoActivity;
        this.loginResponse = loginResponse;
    }

    /**
     * Builds the routing listener: caseId 2 matches no case label, so onClick always runs the
     * default branch.
     */
    public MilaRoLoadListener(String loginResponse, MilaRoActivity milaRoActivity) {
        this.caseId = 2;
        this.loginResponse = loginResponse;
        this.activity = milaRoActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                MilaRoActivity profileActivity = this.activity;
                String loginResponse = this.loginResponse;
                // With no login response the tap does nothing, and none of the flags below are
                // set.
                if (!loginResponse.equals("")) {
                    Gson gson = new Gson();
                    // Gson maps the JSON onto LoginResponsePayload. getUserInfo must then return
                    // non-null, or the calls below throw.
                    LoginResponsePayload payload = gson.fromJson(loginResponse, LoginResponsePayload.class);
                    UserSession userSession = UserSession.INSTANCE;
                    UserSession.notificationsEnabled = true;
                    // This flag makes a later non-logged-in click of MilaRoClickListener
                    // case 0 set firstLaunch. Case 1 here clears it again.
                    UserSession.hasPendingUpdate = true;
                    ((LinearLayout) profileActivity.getCachedView(R.id.show_visits_ll)).setVisibility(View.GONE);
                    userSession.setLanguage(payload.getUserInfo().getNationalId());
                    Bundle bundle = new Bundle();
                    // The fragment's two arguments are the user's id, stored as SubscriberId, and
                    // the national ID, both read from the parsed user info.
                    bundle.putString("SubscriberId", payload.getUserInfo().getId());
                    bundle.putString("NationalId", payload.getUserInfo().getNationalId());
                    M3Fragment fragment = new M3Fragment();
                    fragment.setArguments(bundle);
                    profileActivity.showFragment(fragment);
                    return;
                }
                return;
            }
            case 1: {
                MilaRoActivity profileActivity = this.activity;
                String loginResponse = this.loginResponse;
                // Cleared first on every case-1 tap, whichever branch follows, so a pending update
                // never outlives this tap.
                UserSession.hasPendingUpdate = false;
                // Only the first set flag in this order acts: termsAccepted, then loggedIn, then
                // firstLaunch, then notificationsEnabled. If none is set, the activity finishes.
                if (UserSession.termsAccepted) {
                    // MilaRoClickListener case 0 sets this flag when it shows a dependent.
                    // This click clears it and only posts that dependent's visits event, leaving
                    // the header and overlays unchanged.
                    UserSession.termsAccepted = false;
                    EventBus.getDefault().post(new DependentVisitsEvent(UserSession.dependent));
                    return;
                }
                if (UserSession.loggedIn) {
                    // With loggedIn cleared, the next MilaRoClickListener case 0 tap takes its
                    // own-profile path instead of the dependent path.
                    UserSession.loggedIn = false;
                    UserSession.notificationsEnabled = true;
                    ((LinearLayout) profileActivity.getCachedView(R.id.ll_addImage)).setOnClickListener(null);
                    ((CircleView) profileActivity.getCachedView(R.id.circleView)).setVisibility(View.GONE);
                    ((ImageView) profileActivity.getCachedView(R.id.camera_imageView)).setVisibility(View.GONE);
                    ((TextView) profileActivity.getCachedView(R.id.tap_text_view)).setVisibility(View.VISIBLE);
                    // Empties the token that MilaRoClickListener case 0 set while a dependent was
                    // shown.
                    UserSession.token = "";
                    // Resetting this lets MilaRoClickListener case 0 fill the profile
                    // again.
                    profileActivity.profileFilled = false;
                    // Without a login response, the header text and avatar keep whatever they
                    // showed, but the overlays above are still reset.
                    if (!loginResponse.equals("")) {
                        Gson gson = new Gson();
                        // Stored on the activity, replacing any earlier payload, so later reads of
                        // loginResponsePayload see this user.
                        profileActivity.loginResponsePayload = gson.fromJson(loginResponse, LoginResponsePayload.class);
                        ((TextView) profileActivity.getCachedView(R.id.user_name_text_view)).setText(profileActivity.loginResponsePayload.getUserInfo().getName());
                        ((TextView) profileActivity.getCachedView(R.id.user_type_text_view)).setText(profileActivity.loginResponsePayload.getUserInfo().getUserType());
                        CircularImageView circularImageView = (CircularImageView) profileActivity.getCachedView(R.id.circleProfileImage);
                        RequestBuilder<Drawable> requestBuilder = Glide.get(profileActivity).getRequestManagerRetriever().get(profileActivity).load(profileActivity.loginResponsePayload.getUserInfo().getImageURL());
                        requestBuilder.into(circularImageView);
                    }
                    EventBus eventBus = EventBus.getDefault();
                    // InitMilaRoEvent runs with an empty argument before Unit is posted on the
                    // default bus, so it has returned by the time Unit subscribers are called.
                    profileActivity.InitMilaRoEvent("");
                    eventBus.post(Unit.INSTANCE);
                    return;
                }
                // Repeats the loggedIn branch's reset exactly, but clears firstLaunch instead of
                // loggedIn.
                if (UserSession.firstLaunch) {
                    UserSession.firstLaunch = false;
                    UserSession.notificationsEnabled = true;
                    ((LinearLayout) profileActivity.getCachedView(R.id.ll_addImage)).setOnClickListener(null);
                    ((CircleView) profileActivity.getCachedView(R.id.circleView)).setVisibility(View.GONE);
                    ((ImageView) profileActivity.getCachedView(R.id.camera_imageView)).setVisibility(View.GONE);
                    ((TextView) profileActivity.getCachedView(R.id.tap_text_view)).setVisibility(View.VISIBLE);
                    UserSession.token = "";
                    profileActivity.profileFilled = false;
                    if (!loginResponse.equals("")) {
                        Gson gson = new Gson();
                        profileActivity.loginResponsePayload = gson.fromJson(loginResponse, LoginResponsePayload.class);
                        ((TextView) profileActivity.getCachedView(R.id.user_name_text_view)).setText(profileActivity.loginResponsePayload.getUserInfo().getName());
                        ((TextView) profileActivity.getCachedView(R.id.user_type_text_view)).setText(profileActivity.loginResponsePayload.getUserInfo().getUserType());
                        CircularImageView circularImageView = (CircularImageView) profileActivity.getCachedView(R.id.circleProfileImage);
                        RequestBuilder<Drawable> requestBuilder = Glide.get(profileActivity).getRequestManagerRetriever().get(profileActivity).load(profileActivity.loginResponsePayload.getUserInfo().getImageURL());
                        requestBuilder.into(circularImageView);
                    }
                    EventBus eventBus = EventBus.getDefault();
                    profileActivity.InitMilaRoEvent("");
                    eventBus.post(Unit.INSTANCE);
                    return;
                }
                // notificationsEnabled is set by case 0 here, by the reset branches and by
                // MilaRoClickListener case 0, and neither listener clears it. Once it is set, this
                // branch runs the same reset on every later tap that reaches it.
                if (UserSession.notificationsEnabled) {
                    ((LinearLayout) profileActivity.getCachedView(R.id.ll_addImage)).setOnClickListener(null);
                    ((CircleView) profileActivity.getCachedView(R.id.circleView)).setVisibility(View.GONE);
                    ((ImageView) profileActivity.getCachedView(R.id.camera_imageView)).setVisibility(View.GONE);
                    ((TextView) profileActivity.getCachedView(R.id.tap_text_view)).setVisibility(View.VISIBLE);
                    UserSession.token = "";
                    profileActivity.profileFilled = false;
                    if (!loginResponse.equals("")) {
                        Gson gson = new Gson();
                        profileActivity.loginResponsePayload = gson.fromJson(loginResponse, LoginResponsePayload.class);
                        ((TextView) profileActivity.getCachedView(R.id.user_name_text_view)).setText(profileActivity.loginResponsePayload.getUserInfo().getName());
                        ((TextView) profileActivity.getCachedView(R.id.user_type_text_view)).setText(profileActivity.loginResponsePayload.getUserInfo().getUserType());
                        CircularImageView circularImageView = (CircularImageView) profileActivity.getCachedView(R.id.circleProfileImage);
                        RequestBuilder<Drawable> requestBuilder = Glide.get(profileActivity).getRequestManagerRetriever().get(profileActivity).load(profileActivity.loginResponsePayload.getUserInfo().getImageURL());
                        requestBuilder.into(circularImageView);
                    }
                    EventBus eventBus = EventBus.getDefault();
                    profileActivity.InitMilaRoEvent("");
                    eventBus.post(Unit.INSTANCE);
                    return;
                }
                // Reached only when all four flags are false, and then the tap closes the screen.
                profileActivity.finish();
                return;
            }
            default: {
                String loginResponse = this.loginResponse;
                MilaRoActivity profileActivity = this.activity;
                // This is the same routing as MilaRoClickListener case 1, but keyed on the
                // login response given to this listener instead of the stored user preference.
                if (!loginResponse.equals("")) {
                    // An empty login response here means the tap opens phone-number entry below
                    // instead.
                    profileActivity.startActivity(new Intent(profileActivity, NotificationsActivity.class));
                    return;
                } else {
                    profileActivity.startActivity(new Intent(profileActivity, EnterPhoneNumberActivity.class));
                    return;
                }
            }
        }
    }
}
