package app.auth;

/**
 * An interface used to retrieve {@code Schema} instances for message classes.
 *
 */
public interface SchemaProvider {

  /** Returns the {@code Schema} for the given message type. */
  Object getSchema(Class messageType);

  /** Returns whether the given type is supported. */
  public boolean isSupported(Class messageType);
}
