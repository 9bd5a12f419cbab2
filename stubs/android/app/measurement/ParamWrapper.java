// Stands in for the builder of the measurement proto of a user attribute (play-services-measurement is not served):
// f() builds it.
package app.measurement;

public interface ParamWrapper {
    Object f();
}
