// Stands in for firebase-auth's JSON response type (firebase-auth is not served; its real package, firebase-auth-api,
// cannot be named in source).
package com.google.android.gms.internal.firebase_auth_api;

public interface a6_2 {
}
