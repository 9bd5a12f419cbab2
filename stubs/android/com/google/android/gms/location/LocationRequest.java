// Stands in for play-services-location (com.google.android.gms.location), whose fused client needs the Google Play
// services app, which this host lacks: positions come from the platform LocationManager, so the app gets the host's
// own position (under Robolectric, the one a test sets through ShadowLocationManager). Called members only.
package com.google.android.gms.location;

/**
 * setFastestInterval and setPriority ignore their arguments here, unlike the library's request,
 * which keeps both.
 */
public final class LocationRequest {

    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval = 3600000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
