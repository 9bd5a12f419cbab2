package json.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds a JSON object from two key/value pairs. */
public final class JsonBuilder {

  /**
   * @return JSONObject with the given content
   */
  public static JSONObject buildJsonObject(String key1, String value1,String key2, String value2) throws JSONException {
    // Equal keys leave only value2. In org.json, a null value removes the key instead of storing
    // it.
    JSONObject jsonObject = new JSONObject();
    jsonObject.put(key1,value1);
    jsonObject.put(key2,value2);
    return jsonObject;
  }
}
