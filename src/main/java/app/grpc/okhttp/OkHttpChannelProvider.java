package app.grpc.okhttp;

import io.grpc.ManagedChannelProvider;
import io.grpc.okhttp.OkHttpChannelBuilder;

import pd.w_2;

public final class OkHttpChannelProvider extends ManagedChannelProvider {

    @Override
    public w_2 a(String target) {
        return new OkHttpChannelBuilder(target);
    }

    @Override
    public boolean b() {
        return true;
    }

    /**
     * Reports priority 8 when android.app.Application can be loaded, otherwise 3.
     */
    @Override
    public int c() {
        ClassLoader loader = OkHttpChannelProvider.class.getClassLoader();

        boolean isAndroid;

        // Running on Android is detected by the presence of the Application class.
        try {
            // Passing false loads the class without running its static initializers.
            Class.forName("android.app.Application", false, loader);

            isAndroid = true;

        } catch (Exception e) {
            isAndroid = false;
        }

        return isAndroid ? 8 : 3;
    }

}
