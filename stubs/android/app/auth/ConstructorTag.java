// Stands in for the marker type that selects firebase-auth's synthetic message constructors (firebase-auth is not
// served).
package app.auth;

public final class ConstructorTag {
}
