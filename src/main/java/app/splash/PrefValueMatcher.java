package app.splash;

import app.json.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Helper that compares a stored preference value against an expected literal.
 */
public final class PrefValueMatcher {

    /**
     * Returns {@code true} when {@link PreferenceStore#getString(String, String)} for
     * the given key (falling back to {@code defaultValue}) equals the {@code expected}
     * literal.
     */
    public static boolean matchesPrefValue(PreferenceStore prefs, String key, String defaultValue, String expected) {
        // A missing key is compared as defaultValue, so absence matches only when defaultValue is
        // the expected literal.
        String value = prefs.getString(key, defaultValue);
        return Intrinsics.areEqual(value, expected);
    }
}
