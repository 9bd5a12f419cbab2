/*
 * Handles clicks on a provider details screen in one of two modes chosen by action. Mode 0 adds or
 * removes the provider as a favorite through the activity's view model. It passes the subscriber
 * number parsed from the stored login JSON and the activity's HCP and BRN ids. Any other mode
 * builds a Firebase dynamic link carrying those ids, a country code picked from the
 * PreferenceStore country and the subscriber number, then requests a short link titled with the
 * provider name. All values are read from the activity when the click happens.
 */
package app.ixrodex;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import com.google.gson.Gson;
import com.melrezo.network.models.LoginResponsePayload;
import com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsActivity;
import com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsViewModel;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import app.json.PreferenceStore;

import app.listeners.MultiActivityListener;

public final class HcpShareClickListener implements View.OnClickListener {

    /**
     * 0 selects the favorite toggle; any other value selects sharing.
     */
    public final int action;

    public final HCPTypeDetailsActivity activity;

    /**
     * JSON of a LoginResponsePayload, or empty when there is none; empty skips favorite changes
     * and leaves the shared subscriber number blank.
     */
    public final String loginResponse;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                HCPTypeDetailsActivity activity = this.activity;
                String loginResponse = this.loginResponse;
                // favoriteStatus is read as text: "true" means this click removes the favorite,
                // "false" adds it, and any other value does nothing; a null value throws
                // UninitializedPropertyAccessException.
                String target = activity.favoriteStatus;
                if (target == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("isFavorites");
                    throw null;
                }
                if (Intrinsics.areEqual(target, "true")) {
                    // An empty login response makes the click a no-op, since the subscriber number
                    // needed by the view model comes only from it.
                    if (!Intrinsics.areEqual(loginResponse, "")) {
                        LoginResponsePayload payload = new Gson().fromJson(loginResponse, LoginResponsePayload.class);
                        HCPTypeDetailsViewModel viewModel = activity.getViewModel();
                        String subscriberNumber = payload.getUserInfo().getSubscriberNumber();
                        String hcpId = activity.getHCPId();
                        String brnId = activity.getBRN_Id();
                        viewModel.deleteFavorite(subscriberNumber, hcpId, brnId);
                        return;
                    }
                    return;
                }
                String status = activity.favoriteStatus;
                if (status == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("isFavorites");
                    throw null;
                }
                if (Intrinsics.areEqual(status, "false") && !Intrinsics.areEqual(loginResponse, "")) {
                    LoginResponsePayload payload = new Gson().fromJson(loginResponse, LoginResponsePayload.class);
                    HCPTypeDetailsViewModel viewModel = activity.getViewModel();
                    String subscriberNumber = payload.getUserInfo().getSubscriberNumber();
                    String hcpId = activity.getHCPId();
                    String brnId = activity.getBRN_Id();
                    viewModel.addFavorite(subscriberNumber, hcpId, brnId);
                    return;
                }
                return;
            default:
                HCPTypeDetailsActivity activity2 = this.activity;
                String loginResponse2 = this.loginResponse;
                // Creates the shared PreferenceStore on first use and reuses it on later clicks.
                if (PreferenceStore.instance == null) {
                    PreferenceStore.instance = new PreferenceStore(activity2, null);
                }
                PreferenceStore preferenceStore = PreferenceStore.instance;
                Intrinsics.checkNotNull(preferenceStore);
                String country = preferenceStore.getString("country", "");
                String countryCode = "970";
                // Case is ignored, so "Jordan" or "JORDAN" gives 962; any other value, empty
                // included, keeps 970.
                if (Intrinsics.areEqual(country.toLowerCase(Locale.getDefault()), "jordan")) {
                    countryCode = "962";
                }
                String subscriberNumber = "";
                if (!Intrinsics.areEqual(loginResponse2, "")) {
                    subscriberNumber = new Gson().fromJson(loginResponse2, LoginResponsePayload.class).getUserInfo().getSubscriberNumber();
                }
                DynamicLink.Builder builder = FirebaseDynamicLinks.getInstance().createDynamicLink();
                // With HCPId 12, BRN_Id 3, country code 970 and no login, the query is
                // ?HCPId=12&BRN_Id=3&CountryCode=970&SubsNId= with an empty last value, and it is
                // appended to the link base.
                StringBuilder sb = new StringBuilder();
                sb.append("?HCPId=");
                sb.append(activity2.getHCPId());
                sb.append("&BRN_Id=");
                sb.append(activity2.getBRN_Id());
                sb.append("&CountryCode=");
                sb.append(countryCode);
                sb.append("&SubsNId=");
                sb.append(subscriberNumber);
                Uri uri = Uri.parse(Intrinsics.stringPlus("https://mobapp.clinicfinder.example", sb.toString()));
                builder.setLink(uri);
                builder.setDomainUriPrefix("https://links.clinicfinder.example");
                builder.setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.example.clinicfinder").setMinimumVersion(11).build());
                builder.setIosParameters(new DynamicLink.IosParameters.Builder("com.example.clinicfinder-ios1")
                        .setAppStoreId("YOUR_APP_STORE_ID").setMinimumVersion("3.4").build());
                // A null providerName throws UninitializedPropertyAccessException after the
                // builder is configured, so no short link is requested.
                String name = activity2.providerName;
                if (name != null) {
                    builder.setSocialMetaTagParameters(new DynamicLink.SocialMetaTagParameters.Builder().setTitle(name).build());
                    // The short link is built asynchronously; its result goes to a
                    // MultiActivityListener bound to this activity.
                    builder.buildShortDynamicLink().addOnCompleteListener(new MultiActivityListener(activity2));
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("name");
                throw null;
        }
    }

    public HcpShareClickListener(HCPTypeDetailsActivity activity, String loginResponse, int action) {
        this.action = action;
        this.activity = activity;
        this.loginResponse = loginResponse;
    }
}
