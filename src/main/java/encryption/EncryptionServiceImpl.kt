/*
 * toString gives compact JSON, such as {"a":1} with no spaces, and that text is sent as the whole
 * value.
 */
package encryption

import org.json.JSONObject

/**
 * No key or cipher exists for the requests, and the server reads them as JSON: the text is sent
 * as it is.
 */
class EncryptionServiceImpl : EncryptionService {
    override fun encode(json: JSONObject): String = json.toString()
}
