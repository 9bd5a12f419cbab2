// Stands in for play-services-location (com.google.android.gms.location), whose fused client needs the Google Play
// services app, which this host lacks: positions come from the platform LocationManager, so the app gets the host's
// own position (under Robolectric, the one a test sets through ShadowLocationManager). Called members only.
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public final class LocationResult {

    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The newest position of the result. */
    public Location getLastLocation() {
        return locations.isEmpty() ? null : locations.get(locations.size() - 1);
    }
}
