package model

import http.Request
import http.Response

/**
 * Holds a request and a response together; neither may be null.
 */
class RequestResponse(
    val request: Request,
    val response: Response,
)
