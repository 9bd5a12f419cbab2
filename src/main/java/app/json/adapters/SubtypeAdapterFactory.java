/*
 * Hands Gson one fixed adapter for two raw classes and declines all others. Returning null for a
 * non-matching type lets Gson try its next factory.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * This factory returns the given type adapter for exactly either of two raw types.
 */
public class SubtypeAdapterFactory implements TypeAdapterFactory {

    public final Class baseType;
    public final Class subType;
    public final TypeAdapter adapter;

    public SubtypeAdapterFactory(Class baseType, Class subType, TypeAdapter adapter) {
        this.baseType = baseType;
        this.subType = subType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class rawType = type.getRawType();

        // Both checks are exact identity, so any other class, including other subclasses of
        // baseType, gets null and falls through to Gson's other factories.
        return rawType == baseType || rawType == subType ? adapter : null;
    }

    @Override
    public String toString() {
        return "Factory[type=" + subType.getName() + "+" + baseType.getName() + ",adapter=" + adapter + "]";
    }
}
