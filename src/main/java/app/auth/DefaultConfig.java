package app.auth;

public final class DefaultConfig
    extends com.google.android.gms.internal.firebase_auth_api.u_2
    implements Message {

  /**
   * Both constructors pass n4_2.y() to the superclass, so they start alike.
   */
  public DefaultConfig() { super(com.google.android.gms.internal.firebase_auth_api.n4_2.y()); }

  // The tag only selects this constructor; its value is not used.
  public DefaultConfig(ConstructorTag tag) {
    super(com.google.android.gms.internal.firebase_auth_api.n4_2.y());
  }
}
