// Stands in for one of the shaded Tink key protos of firebase-auth (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): y() is getDefaultInstance().
package com.google.android.gms.internal.firebase_auth_api;

public final class n4_2 {
    private static final n4_2 DEFAULT_INSTANCE = new n4_2();

    public static n4_2 y() {
        return DEFAULT_INSTANCE;
    }
}
