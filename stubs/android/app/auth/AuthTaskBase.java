// Stands in for the base of firebase-auth's internal API tasks (firebase-auth is not served): its client and
// executor.
package app.auth;

import java.util.concurrent.ExecutorService;

public abstract class AuthTaskBase {
    public AuthApiClient apiClient;
    public ExecutorService executor;
}
