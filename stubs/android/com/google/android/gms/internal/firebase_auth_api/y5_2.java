// Stands in for firebase-auth's JSON response parser (firebase-auth is not served; its real package,
// firebase-auth-api, cannot be named in source): a(json, type) reads json as type; a String is kept as it is.
package com.google.android.gms.internal.firebase_auth_api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public final class y5_2 {
    public static Object a(String json, Type type) throws zzvg {
        try {
            return type == String.class ? json : new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            throw new zzvg("Unable to parse the response", e);
        }
    }
}
