/*
 * Adapts a JsonSerializer and JsonDeserializer pair to Gson's streaming TypeAdapter API. Reading
 * parses the whole value into a JsonElement tree and passes it to the deserializer; writing asks
 * the serializer for a tree and streams that out. A direction with no callback falls back to the
 * adapter Gson would choose after skipPast, looked up once and cached. Both callbacks get the same
 * context object, which sends nested values back through the gson instance.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.stream.MalformedJsonException;

import java.io.EOFException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Type adapter that reads through a {@code JsonDeserializer} and writes through a {@code JsonSerializer},
 * both working on the {@code JsonElement} tree. When the deserializer or the serializer is missing,
 * that direction is handled by the delegate adapter that Gson provides for the type.
 */
public final class TreeTypeAdapter<T> extends TypeAdapter<T> {

    public final JsonSerializer<T> serializer;
    public final JsonDeserializer<T> deserializer;

    public final Gson gson;
    public final TypeToken<T> typeToken;
    /** The factory that made this adapter, skipped when the delegate is looked up. */
    public final TypeAdapterFactory skipPast;
    public final TreeTypeAdapter<T>.ContextImpl context = new ContextImpl();

    // Delegate adapter, resolved on first use
    public volatile TypeAdapter<T> cachedDelegate;

    public TreeTypeAdapter(JsonSerializer<T> serializer, JsonDeserializer<T> deserializer,
                    Gson gson, TypeToken<T> typeToken, TypeAdapterFactory skipPast) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        // Without a deserializer the delegate reads straight from the stream and no tree is built.
        if (deserializer == null) {
            return delegate().read(in);
        }

        // An empty document reads as JSON null
        boolean isEmpty = true;
        JsonElement value;
        try {
            // peek throws EOFException when the document holds no value at all; isEmpty is still
            // true then, which tells the catch below to read it as null.
            in.peek();
            isEmpty = false;
            value = TypeAdapters.JSON_ELEMENT.read(in);
        } catch (EOFException e) {
            // An EOFException after peek succeeded means the input ended inside a value, so it is
            // a syntax error rather than an empty document.
            if (!isEmpty) {
                throw new JsonSyntaxException(e);
            }
            value = JsonNull.INSTANCE;
        } catch (MalformedJsonException e) {
            throw new JsonSyntaxException(e);
        } catch (IOException e) {
            // Other I/O failures become JsonIOException, while malformed input and bad numbers
            // become JsonSyntaxException.
            throw new JsonIOException(e);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
        Objects.requireNonNull(value);
        // JSON null, whether written out or from an empty document, returns null without calling
        // the deserializer, so the deserializer never sees JsonNull.
        if (value instanceof JsonNull) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        final JsonSerializer<T> serializer = this.serializer;
        // Without a serializer the delegate handles the whole write, null values included.
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }

        // A null value is written as JSON null without calling the serializer, so the serializer
        // is never passed null.
        if (value == null) {
            out.nullValue();
        } else {
            JsonElement tree = serializer.serialize(value, typeToken.getType(), context);
            TypeAdapters.JSON_ELEMENT.write(out, tree);
        }
    }

    /**
     * Reads the volatile field once into a local. On a miss it asks gson for the adapter that the
     * factories after skipPast would give and stores it, so later calls skip the lookup; two
     * threads that both miss each do the lookup and the later store wins.
     */
    private TypeAdapter<T> delegate() {
        TypeAdapter<T> local = cachedDelegate;
        return local != null
                ? local
                : (cachedDelegate = gson.getDelegateAdapter(skipPast, typeToken));
    }

    /**
     * Inner class so it can reach the enclosing adapter's gson. serialize without a type uses the
     * runtime class of src; the typed form and deserialize use the Type they are given.
     */
    public final class ContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }
    }
}
