// Stands in for a part of a key-template proto of firebase-auth's shaded Tink (firebase-auth is not served; its real
// package, firebase-auth-api, cannot be named in source).
package com.google.android.gms.internal.firebase_auth_api;

public class w0_2 {
}
