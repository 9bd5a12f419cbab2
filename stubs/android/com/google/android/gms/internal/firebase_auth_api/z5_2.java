// Stands in for firebase-auth's JSON request type (firebase-auth is not served; its real package, firebase-auth-api,
// cannot be named in source): b() gives the request body as JSON.
package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONException;

public interface z5_2 {
    String b() throws JSONException;
}
