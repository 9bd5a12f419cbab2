/*
 * Fills a buffer of the requested size with random bytes, or Base64-encodes such a buffer as a
 * string.
 */
package security.crypto;

import android.os.Build;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import app.measurement.Base64Codec;

/**
 * generate secure random bytes
 */
public class SecureRandomBytes {

    public static byte[] randomBytes(int bytesNum) {
        byte[] buf = new byte[bytesNum];

        SecureRandom random = null;
        try {
            // The strong instance is tried only on Android O and above; failure leaves random
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                random = SecureRandom.getInstanceStrong();
            }
        } catch (NoSuchAlgorithmException e) {
        }

        try {
            // fall back to SHA1PRNG when no strong instance is available
            if (random == null)
                random = SecureRandom.getInstance("SHA1PRNG");
            random.nextBytes(buf);
            return buf;
        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {
                e.getMessage();
        }
        // Reached when SHA1PRNG is unavailable or generation fails, so callers get an empty array
        // instead of an exception.
        return new byte[0];
    }

    public static String randomString(int bytesNum) {
        return Base64Codec.encode(randomBytes(bytesNum));
    }
}
