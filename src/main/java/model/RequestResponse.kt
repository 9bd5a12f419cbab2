/*
 * Holds an OkHttp request together with a response in one object.
 */
package model

import okhttp3.Request
import okhttp3.Response

class RequestResponse(
    val request: Request,
    val response: Response,
)
