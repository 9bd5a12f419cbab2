// Stands in for Crashlytics' SettingsProvider (firebase-crashlytics is not served): the settings last read.
package app.settings;

import com.google.firebase.crashlytics.internal.settings.b_2;

public interface SettingsSource {
    b_2 getCachedSettings();
}
