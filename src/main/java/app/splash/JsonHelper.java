package app.splash;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parses JSON into the given class with a new {@code Gson} instance and checks that the result is not null.
 */
public final class JsonHelper {
    /**
     * string2 is the message used when parsing yields null, for example for the JSON input null.
     */
    public static Object fromJson(String string, Class cls, String string2) {
        Object instance = new Gson().fromJson(string, cls);
        Intrinsics.checkNotNull(instance, string2);
        return instance;
    }
}
