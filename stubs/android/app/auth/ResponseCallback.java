// Stands in for firebase-auth's JSON request callback (firebase-auth is not served): a parsed response or an error
// message.
package app.auth;

import com.google.android.gms.internal.firebase_auth_api.a6_2;

public interface ResponseCallback {
    void onSuccess(a6_2 response);

    void onFailure(String error);
}
