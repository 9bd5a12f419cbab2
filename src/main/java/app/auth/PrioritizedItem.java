/*
 * Comparable item exposing an enabled flag, an integer priority and a zzagd payload.
 */
package app.auth;

import com.google.android.gms.internal.firebase_auth_api.zzagd;

public interface PrioritizedItem extends Comparable {
    boolean isEnabled();

    int getPriority();

    zzagd getPayload();
}
