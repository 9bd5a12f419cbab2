package app.auth;

public final class DefaultRequestOptions
    extends com.google.android.gms.internal.firebase_auth_api.u_2
    implements Message {

  /**
   * Both constructors pass q3_2.y() to the superclass, so they start alike.
   */
  public DefaultRequestOptions () { super(com.google.android.gms.internal.firebase_auth_api.q3_2.y()); }

  // The tag only selects this constructor; its value is not used.
  public DefaultRequestOptions (ConstructorTag tag) {
    super(com.google.android.gms.internal.firebase_auth_api.q3_2.y());
  }
}
