// Stands in for the firebase-auth internal interface of its stateless singletons (firebase-auth is not served).
package app.auth;

public interface SingletonFactory {
}
