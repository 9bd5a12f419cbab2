package app.auth;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Supplies {@link KeyFactory} instances, taken from the given provider when one is set.
 */
public final class KeyFactoryProvider2 implements com.google.android.gms.internal.firebase_auth_api.r5_2 {
    /**
     * The int argument is ignored.
     */
    public KeyFactoryProvider2(int i) {
    }

    @Override
    public Object a(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // A null provider uses the default provider lookup. Otherwise only the given provider is
        // asked, and it throws NoSuchAlgorithmException if it lacks the algorithm.
        return provider == null ? KeyFactory.getInstance(algorithm) : KeyFactory.getInstance(algorithm, provider);
    }
}
