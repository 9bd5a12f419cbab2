// Stands in for play-services-location (com.google.android.gms.location), whose fused client needs the Google Play
// services app, which this host lacks: positions come from the platform LocationManager, so the app gets the host's
// own position (under Robolectric, the one a test sets through ShadowLocationManager). Called members only.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Only the GPS provider feeds updates here, at the request's interval and with no minimum
 * distance, unlike the fused provider of the library, which picks its sources from the request's
 * priority.
 */
public class FusedLocationProviderClient {

    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest known position (GPS, else network), null when there is none; fails without the permission. */
    public Task<Location> getLastLocation() {
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            return Tasks.forResult(gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** Sends each new GPS position to the callback on the looper; a callback registered again replaces its old request. */
    public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        try {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0f, listener, looper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        LocationListener old = listeners.put(callback, listener);
        if (old != null) manager.removeUpdates(old);
        return Tasks.forResult(null);
    }
}
