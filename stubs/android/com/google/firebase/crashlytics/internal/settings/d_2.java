// Stands in for two Crashlytics settings classes that the app's copy names alike (firebase-crashlytics is not served;
// R8 name d_2): CachedSettingsIo, whose a is its cache file, and SettingsJsonParser, whose a(json) reads settings
// with the "expires_at" time.
package com.google.firebase.crashlytics.internal.settings;

import org.json.JSONObject;

/**
 * A missing "expires_at" gives c of 0 here, unlike the library's parser, which then derives expiry
 * from the cache duration.
 */
public class d_2 {
    public Object a;

    public b_2 a(JSONObject json) {
        b_2 settings = new b_2();
        settings.c = json.optLong("expires_at");
        return settings;
    }
}
