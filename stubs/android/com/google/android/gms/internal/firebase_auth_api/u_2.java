// Stands in for the GeneratedMessageLite.Builder of firebase-auth's shaded protobuf (firebase-auth is not served; its
// real package, firebase-auth-api, cannot be named in source): built on a default instance.
package com.google.android.gms.internal.firebase_auth_api;

public class u_2 {
    public final Object defaultInstance;

    public u_2(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
