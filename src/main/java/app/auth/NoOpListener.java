/*
 * Exposes one shared SingletonFactory instance that adds no members of its own.
 */
package app.auth;

public final class NoOpListener implements SingletonFactory {
    public static final NoOpListener INSTANCE = new NoOpListener();
}
