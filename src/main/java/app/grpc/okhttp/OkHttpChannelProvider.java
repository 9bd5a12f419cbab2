/*
 * Provides gRPC with OkHttp-based channel builders, delegating both target and host-port forms to
 * OkHttpChannelBuilder. It always reports itself available, and its priority is 8 when an Android
 * Application class can be loaded and 3 otherwise.
 */
package app.grpc.okhttp;

import io.grpc.ManagedChannelBuilder;
import io.grpc.ManagedChannelProvider;
import io.grpc.okhttp.OkHttpChannelBuilder;

public final class OkHttpChannelProvider extends ManagedChannelProvider {

    @Override
    public ManagedChannelBuilder<?> builderForTarget(String target) {
        return OkHttpChannelBuilder.forTarget(target);
    }

    @Override
    public ManagedChannelBuilder<?> builderForAddress(String name, int port) {
        return OkHttpChannelBuilder.forAddress(name, port);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int priority() {
        ClassLoader loader = OkHttpChannelProvider.class.getClassLoader();

        boolean isAndroid;

        // Running on Android is detected by the presence of the Application class.
        try {
            // Passing false loads the class without running its static initializers; any
            // exception, such as ClassNotFoundException, means not Android.
            Class.forName("android.app.Application", false, loader);

            isAndroid = true;

        } catch (Exception e) {
            isAndroid = false;
        }

        return isAndroid ? 8 : 3;
    }

}
