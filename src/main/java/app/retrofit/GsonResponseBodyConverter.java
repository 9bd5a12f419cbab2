package app.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import kotlintext.Charsets;

import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Converter;

import http.MediaType;

//添加Gson转换器解析数据
public final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public final Gson gson;

    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Gson gson = this.gson;
        Reader reader = value.a;
        // The reader is built only once and stored back on the body, so later conversions of the
        // same body reuse it.
        if (reader == null) {
            BufferedSource source = value.d();
            MediaType contentType = value.c();
            Charset charset;
            // Fall back to the default charset when the content type names none
            if (contentType == null || (charset = contentType.a(Charsets.b)) == null) {
                charset = Charsets.b;
            }
            reader = new ResponseBody.a_2(source, charset);
            value.a = reader;
        }
        com.google.gson.stream.JsonReader jsonReader = new com.google.gson.stream.JsonReader(reader);
        jsonReader.b = gson.j;
        try {
            T result = adapter.read(jsonReader);
            // Reading stops after one value, so anything left after it except whitespace is
            // rejected instead of ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // The body is closed on every path, including adapter failures and the trailing-data
            // error.
            value.close();
        }
    }
}
