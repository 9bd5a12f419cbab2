package app.serviceloader;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import services.DefaultServiceFactory;

@SuppressWarnings("unchecked")
public final class ServiceLoaderHelper {
    /**
     * Always yields exactly one factory. Any failure while building it is rethrown as
     * ServiceConfigurationError, keeping the cause.
     */
    public static Iterator loadServices() {
        try {
            return Arrays.asList(new ServiceFactory[]{new DefaultServiceFactory()}).iterator();
        } catch (Throwable error) {
            throw new ServiceConfigurationError(error.getMessage(), error);
        }
    }
}
