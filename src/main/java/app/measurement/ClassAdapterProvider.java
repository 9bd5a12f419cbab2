package app.measurement;

/**
 * Maps a Class to its Adapter, and supports(cls) reports whether this provider handles cls.
 */
public interface ClassAdapterProvider {
    Adapter getAdapter(Class cls);

    boolean supports(Class cls);
}
