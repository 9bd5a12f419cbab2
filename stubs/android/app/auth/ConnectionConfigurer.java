// Stands in for firebase-auth's request configurer (firebase-auth is not served): sets headers on a connection before
// it is sent.
package app.auth;

import java.net.HttpURLConnection;

public interface ConnectionConfigurer {
    void configure(HttpURLConnection connection);
}
