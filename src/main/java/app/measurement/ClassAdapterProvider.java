/*
 * Looks up an adapter object for a given class and reports which classes it supports.
 */
package app.measurement;

public interface ClassAdapterProvider {
    Object getAdapter(Class cls);

    boolean supports(Class cls);
}
