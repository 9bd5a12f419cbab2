// Stands in for Crashlytics' DataCollectionArbiter (firebase-crashlytics is not served; R8 name k7.k_2).
package k7;

/**
 * Empty here, unlike Crashlytics' DataCollectionArbiter, which has methods.
 */
public class k_2 {
}
