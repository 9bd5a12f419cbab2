package app.json;

import org.json.JSONObject;

public final class JsonHelper {

    /**
     * The argument is only passed to ResultKt.throwOnFailure; the returned object is always empty.
     */
    public static JSONObject newJsonObject(Object nonce) {
        kotlin.ResultKt.throwOnFailure(nonce);
        return new JSONObject();
    }
}
