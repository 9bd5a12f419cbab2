/*
 * Dispatches clicks on the provider details screen by sourceType: 0 closes the activity, 1 starts
 * a phone call to the work phone, and any other value opens turn-by-turn navigation to the
 * activity's coordinates in Google Maps. Each branch reads the activity's current fields when the
 * click happens.
 */
package app.ixrodex;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.melrezo.network.presentation.hcptypedetails.HCPTypeDetailsActivity;

import kotlin.jvm.internal.Intrinsics;

public final class IxroDexActionListener implements View.OnClickListener {

    /**
     * 0 closes the screen, 1 calls, and anything else navigates.
     */
    public final int sourceType;

    public final HCPTypeDetailsActivity activity;

    @Override
    public void onClick(View view) {
        switch (this.sourceType) {
            case 0:
                HCPTypeDetailsActivity activity = this.activity;
                activity.finish();
                return;
            case 1:
                HCPTypeDetailsActivity activity2 = this.activity;
                // An empty work phone makes the click do nothing. Without CALL_PHONE permission
                // this click only asks for it, using the activity's request code, and places no
                // call.
                if (!Intrinsics.areEqual(activity2.getWorkPhone(), "")) {
                    int permissionState = ContextCompat.checkSelfPermission(activity2, "android.permission.CALL_PHONE");
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity2, new String[]{"android.permission.CALL_PHONE"}, activity2.getCALL_PERMISSION_REQUEST_CODE());
                    } else if (permissionState == PackageManager.PERMISSION_GRANTED) {
                        activity2.callPhone(activity2.getWorkPhone());
                    }
                }
                return;
            default:
                HCPTypeDetailsActivity activity3 = this.activity;
                String latitude = activity3.latitude;
                if (latitude == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("latitude");
                    throw null;
                }
                // Navigation starts only when both coordinates are non-empty; either one still
                // null throws UninitializedPropertyAccessException instead.
                if (!Intrinsics.areEqual(latitude, "")) {
                    String longtude = activity3.longitude;
                    if (longtude == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("longtude");
                        throw null;
                    }
                    if (!Intrinsics.areEqual(longtude, "")) {
                        String navLatitude = activity3.latitude;
                        if (navLatitude == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("latitude");
                            throw null;
                        }
                        String navLongtude = activity3.longitude;
                        if (navLongtude == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("longtude");
                            throw null;
                        }
                        // The coordinates are inserted as stored, so latitude 31.9 and longitude
                        // 35.9 give google.navigation:q=31.9,35.9.
                        Uri uri = Uri.parse("google.navigation:q=" + navLatitude + ',' + navLongtude);
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        // Because the intent is restricted to the Maps package, if no activity
                        // there handles it, startActivity throws ActivityNotFoundException rather
                        // than offering another app.
                        intent.setPackage("com.google.android.apps.maps");
                        activity3.startActivity(intent);
                    }
                }
                return;
        }
    }

    public IxroDexActionListener(HCPTypeDetailsActivity activity, int sourceType) {
        this.sourceType = sourceType;
        this.activity = activity;
    }
}
