/*
 * Serializes a value to JSON with a Gson TypeAdapter and wraps the bytes as a request body labeled
 * as UTF-8 JSON.
 */
package app.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.RequestBody;

import okio.Buffer;
import okio.ByteString;

import retrofit2.Converter;

import okhttp3.MediaType;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    public static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");

    public static final Charset utf8 = Charset.forName("UTF-8");
    public final Gson gson;

    public final TypeAdapter<T> adapter;


    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        // The writer encodes in UTF-8 so the bytes agree with the charset declared in mediaType.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        com.google.gson.stream.JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the JSON writer and the underlying OutputStreamWriter into the buffer.
        // Without it, buffered characters would be missing from the body.
        jsonWriter.close();

        // Reading the byte string drains the buffer into an immutable copy for the request body.
        ByteString content = buffer.readByteString();
        return RequestBody.create(content, mediaType);
    }
}
