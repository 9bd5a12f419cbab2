// Stands in for an R8-merged static holder of firebase-auth (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): c(a, b) adds b to a as a suppressed exception.
package com.google.android.gms.internal.firebase_auth_api;

public final class l0_2 {
    public static void c(Throwable thrown, Throwable suppressed) {
        thrown.addSuppressed(suppressed);
    }
}
