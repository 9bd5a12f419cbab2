// Stands in for Crashlytics' CurrentTimeProvider (firebase-crashlytics is not served; R8 name u.c_2).
package u;

/**
 * An empty class here, where Crashlytics' CurrentTimeProvider is an interface with a method.
 */
public class c_2 {
}
