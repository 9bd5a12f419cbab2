// Stands in for EngineWrapper of firebase-auth's shaded Tink (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): a(algorithm, provider) is getInstance.
package com.google.android.gms.internal.firebase_auth_api;

import java.security.GeneralSecurityException;
import java.security.Provider;

public interface r5_2 {
    Object a(String algorithm, Provider provider) throws GeneralSecurityException;
}
