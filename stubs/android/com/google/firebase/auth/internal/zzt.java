// Stands in for firebase-auth's DefaultUserInfo (firebase-auth is not served): built from a user and its provider id,
// or from a provider info.
package com.google.firebase.auth.internal;

import com.google.android.gms.internal.firebase_auth_api.zzaae;
import com.google.android.gms.internal.firebase_auth_api.zzzr;

/**
 * Both constructors ignore their arguments here, unlike the library's, which keeps the values it
 * is built from.
 */
public class zzt {
    public zzt(zzzr user, String providerId) {
    }

    public zzt(zzaae providerInfo) {
    }
}
