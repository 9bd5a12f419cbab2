// Stands in for play-services-location (com.google.android.gms.location), whose fused client needs the Google Play
// services app, which this host lacks: positions come from the platform LocationManager, so the app gets the host's
// own position (under Robolectric, the one a test sets through ShadowLocationManager). Called members only.
package com.google.android.gms.location;

public final class LocationSettingsResponse {

    LocationSettingsResponse() {
    }
}
