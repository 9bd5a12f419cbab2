// Stands in for firebase-auth's JSON parse exception (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source).
package com.google.android.gms.internal.firebase_auth_api;

public class zzvg extends Exception {
    public zzvg(String message, Throwable cause) {
        super(message, cause);
    }
}
