package network

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.stream.MalformedJsonException
import com.melrezo.network.data.dto.BaseResponse
import com.melrezo.network.data.network.ServerException
import okhttp3.Response
import okhttp3.internal.readBomAsCharset
import okhttp3.Interceptor
import okio.Buffer

class ResponseInterceptor(private val gson: Gson) : okhttp3.Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // A response without a body throws here.
        val responseBody = response.body!!
        val mediaType = responseBody.contentType()
        val charset = mediaType?.charset(Charsets.UTF_8) ?: Charsets.UTF_8
        val bufferedSource = responseBody.source().peek()
        // Copy the peeked body so the original response stays readable downstream.
        val responseBodyString =
            Buffer().apply {
                // Buffers the whole body into the peek source so the copy is complete.
                bufferedSource.request(Long.MAX_VALUE)
                write(bufferedSource, bufferedSource.buffer.size)
            }.use {
                it.readString(it.readBomAsCharset(charset))
            }

        return if (!response.isSuccessful) {
            response
        } else {
            // Gson yields null for an empty body; the blank check below keeps it from being
            // dereferenced.
            // A body that is not a JSON object fails the call as unreadable JSON (an IOException,
            // which OkHttp passes to the caller instead of throwing on its own thread).
            val baseResponse = try {
                gson.fromJson(responseBodyString, BaseResponse::class.java)
            } catch (e: JsonSyntaxException) {
                throw MalformedJsonException(e.message)
            }
            if (responseBodyString.isNotBlank()) {
                if (!baseResponse.isSuccess) {
                    // A 2xx reply can still fail at the API level; a missing message becomes
                    // empty.
                    throw ServerException(baseResponse.responseCode, baseResponse.responseMessage.orEmpty())
                }
            }
            response
        }
    }

}
