/*
 * An OkHttp Interceptor whose intercept returns whatever the rest of the chain responds.
 */
package com.melrezo.network.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends each request on unchanged.
 */
class RequestInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
