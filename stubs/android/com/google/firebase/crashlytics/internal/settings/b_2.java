// Stands in for Crashlytics' Settings (firebase-crashlytics is not served; R8 name b_2): c is the time, in
// milliseconds, at which they expire.
package com.google.firebase.crashlytics.internal.settings;

public class b_2 {
    public long c;
}
