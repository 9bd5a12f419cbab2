package app.splash;

import app.json.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads a string value by key from a {@code PreferenceStore} that must not be null.
 */
public final class PreferenceHelper {
    /**
     * Fails when preferenceStore is null, before getString is called.
     */
    public static String getPreference(PreferenceStore preferenceStore, String key, String string) {
        Intrinsics.checkNotNull(preferenceStore);
        return preferenceStore.getString(key, string);
    }
}
