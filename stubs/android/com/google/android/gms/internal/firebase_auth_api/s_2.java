// Stands in for ExtensionSchemaLite of firebase-auth's shaded protobuf (firebase-auth is not served; its real
// package, firebase-auth-api, cannot be named in source).
package com.google.android.gms.internal.firebase_auth_api;

public class s_2 extends r_2 {
}
