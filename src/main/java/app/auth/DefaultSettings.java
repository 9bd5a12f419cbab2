package app.auth;

public final class DefaultSettings
    extends com.google.android.gms.internal.firebase_auth_api.u_2
    implements Message {
  /**
   * Both constructors give the superclass the same r3_2.x() argument, so they start alike.
   */
  public DefaultSettings() {
    super(com.google.android.gms.internal.firebase_auth_api.r3_2.x());
  }

  // The argument only selects this constructor; its value is not used.
  public DefaultSettings(com.google.android.gms.internal.firebase_auth_api.l0_2 warmUpRoot) {
    super(com.google.android.gms.internal.firebase_auth_api.r3_2.x());
  }

}
