// Stands in for Firebase Analytics (com.google.firebase.analytics, served by no registry here). The analytics service is
// not rebuilt: getInstance gives the app's one instance, which records nothing.
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
