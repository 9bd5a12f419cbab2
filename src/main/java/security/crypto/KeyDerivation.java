/*
 * Derives key bytes from three Base64 parts and a custom key: the parts are XORed byte by byte
 * and, with the custom key, passed to Pbkdf2Helper at 10000 iterations.
 */
package security.crypto;

import android.os.Build;

import app.measurement.Base64Codec;
import app.crypto2.Pbkdf2Helper;

public class KeyDerivation {

    /**
     * Decodes customKey from Base64 and delegates.
     */
    public static byte[] deriveKey(String p, String q, String s, String customKey, int keyLen, boolean useSdk){
         return deriveKeyFromBytes(
            p, q, s, Base64Codec.decode(customKey), keyLen,useSdk);
    }

    public static byte[] deriveKeyFromBytes(
            String p, String q, String s, byte[] customKey, int keyLen, boolean useSdk) {
        byte[] pp = Base64Codec.decode(p);
        byte[] qq = Base64Codec.decode(q);
        byte[] ss = Base64Codec.decode(s);

        boolean min16= true;

        int len1 = pp.length;
        int len2 = qq.length;
        int len3 = ss.length;

        // Only the shortest part's length is used; with lengths 20, 16 and 32, bytes past 16 are
        // ignored.
        int len = Math.min(len1, len2);
        len = Math.min(len, len3);
        min16 &= len >= 16;

        int len4 = customKey.length;
        min16 &= len4 >= 16;

        // Throws if any part or the custom key is under 16 bytes.
        if (!min16){
            throw new IllegalArgumentException("key length must be more than 128bit.");
        }

        // the three parts are combined byte by byte with XOR
        char[] combination = new char[len];
        for (int i = 0; i < len; i++){
            // Bytes are sign-extended before the XOR, so a result of -1 becomes char 0xFFFF.
            combination[i] = (char) (pp[i] ^ qq[i] ^ ss[i]);
        }

        byte[] key;
        if (!useSdk) {
            key = Pbkdf2Helper.deriveKey(combination, customKey, 10000, keyLen*8, false);
        } else {
            // With useSdk set and Android below O, an empty array is returned.
            key = new byte[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                key = Pbkdf2Helper.deriveKey(combination, customKey, 10000, keyLen * 8, true);
            }
        }
        return key;
    }
}
