// Stands in for Crashlytics' InstallIdProvider (firebase-crashlytics is not served; R8 name k7.p_2).
package k7;

/**
 * An empty class here, where Crashlytics' InstallIdProvider is an interface with a method.
 */
public class p_2 {
}
