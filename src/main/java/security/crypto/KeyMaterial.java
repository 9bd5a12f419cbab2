package security.crypto;

/**
 * Mutable holder for a single key byte array, null until assigned.
 */
public class KeyMaterial {
    public byte[] keyBytes = null;
}
