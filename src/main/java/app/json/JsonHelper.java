package app.json;

import org.json.JSONObject;

public final class JsonHelper {

    /**
     * The argument is only passed to ce.a_2.F; the returned object is always empty.
     */
    public static JSONObject newJsonObject(Object nonce) {
        ce.a_2.F(nonce);
        return new JSONObject();
    }
}
