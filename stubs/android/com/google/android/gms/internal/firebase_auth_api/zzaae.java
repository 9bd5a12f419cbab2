// Stands in for firebase-auth's provider user info of an account-info response (firebase-auth is not served; its real
// package, firebase-auth-api, cannot be named in source).
package com.google.android.gms.internal.firebase_auth_api;

public class zzaae {
}
