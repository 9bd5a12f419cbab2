/*
 * Supplies the MainDispatcherFactory implementations as an iterator that holds only an
 * AndroidDispatcherFactory. Any failure while building it is rethrown as
 * ServiceConfigurationError, the error ServiceLoader uses for provider failures.
 */
package app.serviceloader;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.android.AndroidDispatcherFactory;
import kotlinx.coroutines.internal.MainDispatcherFactory;

@SuppressWarnings("unchecked")
public final class ServiceLoaderHelper {
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new MainDispatcherFactory[]{new AndroidDispatcherFactory()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
