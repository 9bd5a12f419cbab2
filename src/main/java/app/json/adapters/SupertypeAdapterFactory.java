/*
 * Hands Gson one fixed adapter for two raw classes and declines all others. Returning null for a
 * non-matching type lets Gson keep searching its remaining factories.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/**
 * This factory returns the given type adapter for exactly either of two raw types.
 */
public class SupertypeAdapterFactory implements TypeAdapterFactory {

    public final Class superType;
    public final Class subType;
    public final TypeAdapter adapter;

    public SupertypeAdapterFactory(Class superType, Class subType, TypeAdapter adapter) {
        this.superType = superType;
        this.subType = subType;
        this.adapter = adapter;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class rawType = type.getRawType();

        // Matching is by exact raw class only, so a third class in the same hierarchy is not
        // served here even if it extends superType.
        return rawType == superType || rawType == subType ? adapter : null;
    }

    @Override
    public String toString() {
        // The label names superType before subType, the reverse of the order the subtype factory
        // prints.
        return "Factory[type=" + superType.getName() + "+" + subType.getName() + ",adapter=" + adapter + "]";
    }
}
