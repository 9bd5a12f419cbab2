// Stands in for play-services-location (com.google.android.gms.location), whose fused client needs the Google Play
// services app, which this host lacks: positions come from the platform LocationManager, so the app gets the host's
// own position (under Robolectric, the one a test sets through ShadowLocationManager). Called members only.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {

    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
