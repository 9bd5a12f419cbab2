// Stands in for Crashlytics' DefaultSettingsJsonTransform (firebase-crashlytics is not served; R8 name a_2):
// b(timeProvider) gives the default settings, which have already expired.
package com.google.firebase.crashlytics.internal.settings;

import u.c_2;

/**
 * The time provider is ignored here, unlike the library's transform, which dates the defaults'
 * expiry from it.
 */
public final class a_2 {
    public static b_2 b(c_2 currentTimeProvider) {
        return new b_2();
    }
}
