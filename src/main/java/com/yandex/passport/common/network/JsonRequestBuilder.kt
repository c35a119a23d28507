/*
 * Builds a JSON POST request whose body text comes from contentProvider. The provider runs inside
 * build, so it sees the state at build time and runs again on every build call.
 */
package com.yandex.passport.common.network

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody

class JsonRequestBuilder(baseUrl: String, private val contentProvider: () -> String) :
    BaseRequestBuilder(baseUrl) {
    private val contentType = "application/json; charset=utf-8"
    private val mediaType = "application/json; charset=utf-8".toMediaType()

    private fun createBody(): RequestBody {
        val content = contentProvider()
        return RequestBody.create(mediaType, content)
    }

    override fun build(): Request {
        requestBuilder.url(urlBuilder.build())
        requestBuilder.post(createBody())
        // header replaces any content-type set earlier through addHeader, whereas addHeader
        // appends.
        requestBuilder.header("content-type", contentType)
        return requestBuilder.build()
    }
}
