/*
 * Computes a sender ID for a Firebase app at construction, and derives an ID string from a public
 * key stored in its shared preferences. The sender ID comes from the options' GCM sender ID, or
 * else from the project number inside the application ID. deriveInstanceId hashes the stored key
 * with SHA-1 and encodes part of the digest. It returns null when the key is missing or cannot be
 * parsed.
 */
package app.instanceid;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import com.google.firebase.FirebaseApp;

public class InstanceIdStore {

  public final SharedPreferences preferences;
  public final String senderId;

  public static final String[] scopes = { "*", "FCM", "GCM", "" };

  public InstanceIdStore(FirebaseApp app) {
    this.preferences = app.getApplicationContext().getSharedPreferences("com.google.android.gms.appid", 0);

    String applicationId = app.getOptions().getGcmSenderId();
    if(applicationId == null) {
      String applicationId1 = app.getOptions().getApplicationId();
      // For an application ID such as "1:1234:android:abcd", the split gives four tokens and
      // "1234" becomes the sender ID. Any other token count, or an empty second token, yields
      // null.
      if(applicationId1.startsWith("1:") || applicationId1.startsWith("2:")) {
        String[] tokens = applicationId1.split(":");
        if(tokens.length != 4) {
          applicationId1 = null;
        } else {
          String projectNumber = tokens[1];
          if(projectNumber.isEmpty()) {
            applicationId1 = null;
          } else {
            applicationId1 = projectNumber;
          }
        }
      }
      applicationId = applicationId1;
    }

    this.senderId = applicationId;
  }

  public final String deriveInstanceId() {
    synchronized(this.preferences) {
      String modulusBase64 = preferences.getString("|S||P|", null);

      if(modulusBase64 == null) {
        return null;
      } else {
        PublicKey instanceIdPublicKey = null;
        try {
          // Flag 8 selects URL_SAFE decoding. A malformed string throws IllegalArgumentException,
          // which is caught below with the key left null.
          byte[] keyBytes = Base64.decode(modulusBase64, 8);
          KeyFactory instanceIdKeyFactory = KeyFactory.getInstance("RSA");
          X509EncodedKeySpec spec = new X509EncodedKeySpec(keyBytes);
          instanceIdPublicKey = instanceIdKeyFactory.generatePublic(spec);
        } catch (IllegalArgumentException e) {
          e.toString();
        } catch (InvalidKeySpecException e) {
          e.toString();
        } catch (NoSuchAlgorithmException e) {
          e.toString();
        }

        if (instanceIdPublicKey == null) {
          return null;
        } else {
          byte[] instanceIdPublicKeyBytes = instanceIdPublicKey.getEncoded();

          try {
            byte[] digest = MessageDigest.getInstance("SHA1").digest(instanceIdPublicKeyBytes);
            // Keep the low nibble of the first byte and set the high nibble to 0x7
            digest[0] = (byte) ((digest[0] & 15) + 112 & 255);
            // Only the first 8 of the 20 digest bytes are encoded, with flag 11 (URL_SAFE,
            // NO_WRAP, NO_PADDING), which gives 11 characters. For example, a first byte of 0xAB
            // becomes 0x7B before encoding.
            return Base64.encodeToString(digest, 0, 8, 11);
          } catch (NoSuchAlgorithmException e) {
            return null;
          }
        }
      }
    }
  }
}
