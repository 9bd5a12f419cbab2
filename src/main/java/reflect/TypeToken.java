/*
 * Captures a full generic type, such as List<String>, in the style of Gson type tokens. Each
 * constructor canonicalizes the type and stores its raw class and hash once.
 */
package reflect;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    public final int hashCode;

    public TypeToken() {
        // Needs an anonymous subclass, as in new TypeToken<List<String>>(){}. Its generic
        // superclass is TypeToken<List<String>>, so type becomes List<String> and rawType becomes
        // List.
        Type genericSuperclass = getClass().getGenericSuperclass();
        if (genericSuperclass instanceof Class) {
            // A raw subclass has a plain Class as its superclass, with no type argument to read,
            // so it is rejected.
            throw new RuntimeException("Missing type parameter.");
        }
        Type typeA = $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.type = typeA;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(typeA);
        this.hashCode = typeA.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares canonical types structurally, so a token built from a Type can equal one built
        // by subclassing.
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final int hashCode() {
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }

    public TypeToken(Type type) {
        Objects.requireNonNull(type);
        Type typeA = $Gson$Types.canonicalize(type);
        this.type = typeA;
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(typeA);
        this.hashCode = typeA.hashCode();
    }
}
