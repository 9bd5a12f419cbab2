/*
 * IOException whose message is the server-supplied text, with the server's error code kept
 * alongside.
 */
package com.melrezo.network.data.network

import java.io.IOException

class ServerException(
    val errorCode: Int,
    val errorMessage: String?
) : IOException() {
    override val message: String? get() = errorMessage
}
