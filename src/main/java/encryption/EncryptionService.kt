/*
 * One encode step; EncryptionServiceImpl returns the JSON text unchanged.
 */
package encryption

import org.json.JSONObject

/**
 * Turns a request's {"RequestParams": {...}} object into the string sent as RequestParams.
 */
interface EncryptionService {
    fun encode(json: JSONObject): String
}
