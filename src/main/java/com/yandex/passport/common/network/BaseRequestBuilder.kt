/*
 * Collects URL parts and headers for an OkHttp request, which is a GET unless a subclass sets a
 * body. Both builders are mutable and created once per instance, so each call adds to the same
 * request, and build reads whatever has been added so far. Null header and query values are
 * skipped rather than sent.
 */
package com.yandex.passport.common.network

import com.yandex.passport.common.url.toUrlBuilder
import com.yandex.passport.common.util.GlobalParamsProvider2
import okhttp3.Request

open class BaseRequestBuilder(baseUrl: String) {
    protected val requestBuilder = Request.Builder()
        .addHeader("User-Agent", GlobalParamsProvider2.instance.userAgent())

    protected val urlBuilder = baseUrl.toUrlBuilder()

    open fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        return requestBuilder.build()
    }

    fun addHeader(name: String, value: String?) {
        value?.let {
            requestBuilder.addHeader(name, it)
        }
    }

    fun addPathSegment(path: String) {
        // Only one leading slash is dropped: "/v1" becomes "v1", while "//v1" becomes "/v1".
        val pathCut = if (path.startsWith("/")) {
            path.substring(1)
        } else {
            path
        }
        urlBuilder.addPathSegment(pathCut)
    }

    fun addQueryParameter(name: String, value: String?) {
        value?.let {
            urlBuilder.addQueryParameter(name, value)
        }
    }

    fun addQueryParameters(map: Map<String, String>) {
        for ((name, value) in map) {
            addQueryParameter(name, value)
        }
    }
}
