// Stands in for ExtensionSchema of firebase-auth's shaded protobuf (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source).
package com.google.android.gms.internal.firebase_auth_api;

public abstract class r_2 {
}
