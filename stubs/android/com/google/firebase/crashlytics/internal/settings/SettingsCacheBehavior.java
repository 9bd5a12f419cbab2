// Stands in for Crashlytics' SettingsCacheBehavior (firebase-crashlytics is not served): how the settings cache is
// read.
package com.google.firebase.crashlytics.internal.settings;

public enum SettingsCacheBehavior {
    USE_CACHE,
    SKIP_CACHE_LOOKUP,
    IGNORE_CACHE_EXPIRATION
}
