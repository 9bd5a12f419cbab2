// Stands in for the builder of the measurement proto of an event parameter (play-services-measurement is not served):
// f() builds it.
package app.measurement;

public interface ItemWrapper {
    Object f();
}
