package app.auth;

import com.google.android.gms.internal.firebase_auth_api.r_2;
import com.google.android.gms.internal.firebase_auth_api.s_2;

/**
 * Utility class for Message extensions.
 */
public final class ExtensionSchemas {
  public static final r_2 fullSchema = new s_2();
  /**
   * This is null when the full protobuf runtime class is absent, so callers must check for null.
   */
  public static final r_2 reflectedSchema = loadSchemaForFullRuntime();

  private static r_2 loadSchemaForFullRuntime() {
    try {
      // Any failure here, reflective or not, yields null.
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      // If we are using the full runtime, return the full mutable implementation.
      return (r_2) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // If we are not using the full runtime, return null.
      return null;
    }
  }
}
