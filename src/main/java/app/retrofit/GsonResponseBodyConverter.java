package app.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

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
        // The body's reader is built once, in the charset its content type names (UTF-8 when it
        // names none), and later conversions of the same body reuse it.
        Reader reader = value.charStream();
        com.google.gson.stream.JsonReader jsonReader = gson.newJsonReader(reader);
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
