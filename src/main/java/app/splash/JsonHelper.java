package app.splash;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parses JSON into the given class with a new {@code Gson} instance and checks that the result is not null.
 */
public final class JsonHelper {
    /**
     * nullMessage is the message used when parsing yields null, for example for the JSON input null.
     */
    public static Object fromJson(String json, Class cls, String nullMessage) {
        Object instance = new Gson().fromJson(json, cls);
        Intrinsics.checkNotNull(instance, nullMessage);
        return instance;
    }
}
