package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps the adapter of a declared type. Reading goes to that adapter; writing may switch to the
 * adapter of the value's runtime class.
 */
public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {

    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type runtimeType;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type runtimeType) {
        this.gson = gson;
        this.delegate = delegate;
        this.runtimeType = runtimeType;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Reading has no value to inspect, so it always uses the declared type's adapter.
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter chosen = delegate;
        Type toWrite = runtimeType;
        // For Object, type variables and plain classes the value's own class decides
        if (value != null && (toWrite == Object.class || toWrite instanceof TypeVariable<?> || toWrite instanceof Class<?>)) {
            toWrite = value.getClass();
        }

        // A second adapter is looked up only when the runtime class differs from the declared
        // type.
        if (toWrite != runtimeType) {
            final TypeAdapter runtimeTypeAdapter = gson.getAdapter(TypeToken.get(toWrite));
            // If both adapters are reflective, the runtime one is used, so fields declared in the
            // subclass are written too.
            if (runtimeTypeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // A custom adapter of the declared type wins over a reflective one of the runtime type
                chosen = delegate;
            } else {
                chosen = runtimeTypeAdapter;
            }
        }
        chosen.write(out, value);
    }
}
