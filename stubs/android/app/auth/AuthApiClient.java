// Stands in for firebase-auth's internal API client (firebase-auth is not served), made for one app.
package app.auth;

import com.google.firebase.FirebaseApp;

public class AuthApiClient {
    public final FirebaseApp app;

    public AuthApiClient(FirebaseApp app) {
        this.app = app;
    }
}
