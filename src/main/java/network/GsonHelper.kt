/*
 * Builds a fresh default Gson on each call; malformed JSON makes Gson throw.
 */
package network

import com.google.gson.Gson

/**
 * Reads JSON written with a plain Gson (as the stored user is).
 */
object GsonHelper {
    @JvmStatic
    fun <T> fromJson(json: String, cls: Class<T>): T = Gson().fromJson(json, cls)
}
