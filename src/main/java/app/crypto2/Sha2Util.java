/*
 * Hashes a string's UTF-8 bytes with SHA-256 and hands the digest to Base64Codec.encode. The
 * private digest helper accepts only the three SHA-2 names in SHA2_ALGORITHMS and gives an empty
 * array for anything else. Null or empty input short-circuits to "".
 */
package app.crypto2;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.measurement.Base64Codec;

public final class Sha2Util {

    private static final String SHA_256 = "SHA-256";

    private static final String SHA_384 = "SHA-384";

    private static final String SHA_512 = "SHA-512";

    /**
     * isSupportedAlgorithm does an exact, case-sensitive match against these names, so "sha-256"
     * is rejected.
     */
    public static final String[] SHA2_ALGORITHMS = new String[]{SHA_256, SHA_384, SHA_512};

    public static boolean isSupportedAlgorithm(final String alg) {
        for (final String supportedAlg : SHA2_ALGORITHMS) {
            if (supportedAlg.equals(alg)) {
                return true;
            }
        }
        return false;
    }

    public static String sha256Encoded(String value) {
        // Null and empty input both return "" before any hashing or encoding.
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        byte[] bytes;
        try {
            bytes = getBytes(value);
        } catch (UnsupportedEncodingException e) {
            // If the encoding fails, the empty byte array is still hashed and encoded.
            bytes = new byte[0];
        }

        return Base64Codec.encode(sha(bytes, SHA_256));
    }

    private static byte[] sha(final byte[] value, final String algorithm) {
        // A null value, an empty name or a name outside SHA2_ALGORITHMS each yield an empty array
        // instead of an exception.
        if (value == null || TextUtils.isEmpty(algorithm)) {
            return new byte[0];
        }

        if (!isSupportedAlgorithm(algorithm)) {
            return new byte[0];
        }
        try {
            final MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(value);
            return digest.digest();
        } catch (final NoSuchAlgorithmException ignored) {
            // falls through to the empty result
        }

        return new byte[0];

    }

    private static byte[] getBytes(String key) throws UnsupportedEncodingException {
        return key.getBytes("UTF-8");
    }
}
