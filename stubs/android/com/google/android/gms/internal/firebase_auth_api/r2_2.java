// Stands in for a key-template proto of firebase-auth's shaded Tink (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): fields a, c and e hold its parts.
package com.google.android.gms.internal.firebase_auth_api;

public class r2_2 {
    public Object a;
    public Object c;
    public Object e;
}
