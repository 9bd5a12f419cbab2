package app.auth;

/** Utility for arrays of primitive types. */
public final class EmptyBytes {
    /**
     * A shared zero-length array, so callers need not allocate a new empty one.
     */
    public static final byte[] EMPTY = new byte[0];
}
