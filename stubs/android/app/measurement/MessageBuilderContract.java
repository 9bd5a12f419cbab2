// Stands in for the OrBuilder interface of the measurement event proto (play-services-measurement is not served).
package app.measurement;

public interface MessageBuilderContract {
}
