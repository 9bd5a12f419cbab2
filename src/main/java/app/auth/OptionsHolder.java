/*
 * Unpacks an r2_2 options object by casting its fields: a is only type-checked, c becomes config
 * and e becomes provider.
 */
package app.auth;

public final class OptionsHolder {

    public static final int DEFAULT_VALUE =
            0;
    public final com.google.android.gms.internal.firebase_auth_api.w0_2 provider;
    public final com.google.android.gms.internal.firebase_auth_api.j0_2 config;

    public OptionsHolder(final com.google.android.gms.internal.firebase_auth_api.r2_2 options) {
        
        // The value is unused; the cast still checks the type of options.a.
        com.google.android.gms.internal.firebase_auth_api.x0_2 warmUpRoot =
                (com.google.android.gms.internal.firebase_auth_api.x0_2) options.a;
        // Each cast throws ClassCastException when the field holds another type, so construction
        // fails at once on mismatched options.
        config = (com.google.android.gms.internal.firebase_auth_api.j0_2) options.c;

        provider = (com.google.android.gms.internal.firebase_auth_api.w0_2) options.e;
    }
}
