package app.auth;

/** {@code cloneable} {@link Message}s. */
public interface CloneableMessage extends Cloneable, Message {
}
