// Stands in for one of the shaded Tink key protos of firebase-auth (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): x() is getDefaultInstance().
package com.google.android.gms.internal.firebase_auth_api;

public final class r3_2 {
    private static final r3_2 DEFAULT_INSTANCE = new r3_2();

    public static r3_2 x() {
        return DEFAULT_INSTANCE;
    }
}
