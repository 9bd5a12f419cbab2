// Stands in for the phenotype flag factory of play-services-measurement (play-services-measurement is not served)
// that flags are made from.
package app.measurement;

public class ValidationRule {
}
