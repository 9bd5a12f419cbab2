// Stands in for firebase-auth's token info (firebase-auth is not served; its real package, firebase-auth-api, cannot
// be named in source): access token, refresh token, expiry, type, issued-at.
package com.google.android.gms.internal.firebase_auth_api;

public class zzzy {
    public final String accessToken;
    public final String refreshToken;
    public final Long expiresIn;
    public final String tokenType;
    public final Long issuedAt;

    public zzzy(String accessToken, String refreshToken, Long expiresIn, String tokenType, Long issuedAt) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.tokenType = tokenType;
        this.issuedAt = issuedAt;
    }
}
