// Stands in for one of the shaded Tink key protos of firebase-auth (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): y() is getDefaultInstance().
package com.google.android.gms.internal.firebase_auth_api;

public final class q3_2 {
    private static final q3_2 DEFAULT_INSTANCE = new q3_2();

    public static q3_2 y() {
        return DEFAULT_INSTANCE;
    }
}
