/*
 * Exposes two boolean checks, one for being enabled and one for being ready.
 */
package app.measurement;

public interface StatusProbe {
    boolean isEnabled();

    boolean isReady();
}
