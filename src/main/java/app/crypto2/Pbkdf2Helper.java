/*
 * Derives a key from a password with PBKDF2, using HMAC-SHA256 when the flag is set and HMAC-SHA1
 * otherwise, and returns the raw key bytes.
 */
package app.crypto2;

import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public abstract class Pbkdf2Helper {

    public static byte[] deriveKey(char[] password, byte[] salt, int iterations, int sizeInBits, boolean useSha256) {
        // sizeInBits is the requested key length, so the encoded key has sizeInBits/8 bytes; for
        // example, 256 gives 32.
        PBEKeySpec keySpec = new PBEKeySpec(password, salt, iterations, sizeInBits);

        SecretKeyFactory secretKeyFactory;
        try {
            if (useSha256) {
                secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
            } else {
                secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            }
            SecretKey secretKey = secretKeyFactory.generateSecret(keySpec);
            return secretKey.getEncoded();
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            e.getMessage();
        }
        // If the algorithm or the spec is rejected, the result is an empty array rather than an
        // exception, so callers have to check its length.
        return new byte[0];
    }

}
