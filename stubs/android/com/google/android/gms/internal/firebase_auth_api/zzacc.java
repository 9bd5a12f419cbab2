// Stands in for firebase-auth's shaded protobuf ByteString (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): g() is its size, b(i) its byte at i.
package com.google.android.gms.internal.firebase_auth_api;

public abstract class zzacc {
    public abstract int g();

    public abstract byte b(int index);
}
