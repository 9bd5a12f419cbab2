/*
 * Hands Gson one fixed adapter for a single raw class and declines every other type, so Gson goes
 * on to its other factories for those.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * This factory returns the given type adapter only for exactly the specified raw type.
 */
public class SingleTypeAdapterFactory implements TypeAdapterFactory {

    public final Class rawType;
    public final TypeAdapter adapter;

    public SingleTypeAdapterFactory(Class rawType, TypeAdapter adapter) {
        this.rawType = rawType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The match is by identity of the raw class, so a subclass gets null while every
        // parameterization shares the adapter: with rawType List, both List<String> and
        // List<Integer> get it.
        return type.getRawType() == rawType ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + rawType.getName() + ",adapter=" + adapter + "]";
    }
}
