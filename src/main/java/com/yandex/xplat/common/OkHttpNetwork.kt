package com.yandex.xplat.common

import java.io.IOException
import java.net.URL
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The xplat Network over OkHttp: the request's path is resolved against baseUrl, urlExtra goes
 * into the query, headersExtra into the headers, and the params are encoded as the request says
 * (JSON body, form body, or query for bodyless methods).
 */
class OkHttpNetwork(
    private val baseUrl: URL,
    private val client: OkHttpClient,
    private val serializer: JsonSerializer
) : Network {

    override fun execute(request: NetworkRequest): Promise<NetworkResponse> {
        val deferred = Defers.create<NetworkResponse>(PromiseUtils.defaultExecutor())
        val httpRequest = try {
            buildRequest(request)
        } catch (e: IllegalArgumentException) {
            return Promises.reject(StorageException("Bad request ${request.targetPath()}: ${e.message}", e))
        }
        client.newCall(httpRequest).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deferred.reject(TransportException.IoTransportException(e.message ?: e.toString(), e))
            }

            override fun onResponse(call: Call, response: Response) {
                response.use { deferred.resolve(NetworkResponse(it.code, it.body?.string() ?: "")) }
            }
        })
        return deferred.promise()
    }

    private fun buildRequest(request: NetworkRequest): Request {
        val method = request.method().name.uppercase()
        val bodyless = RequestBodies.bodylessMethods.contains(method)
        // Bodyless methods carry their params in the query whatever encoding the request names.
        val encoding = if (bodyless) UrlEncoding else request.encoding()
        val data = RequestBodies.buildBody(serializer, encoding, request.method(), request.params())
        val url = baseUrl.toString().toHttpUrl().resolve(request.targetPath())
            ?: throw IllegalArgumentException("path does not resolve")
        val urlBuilder = url.newBuilder()
        addPairs(data.queryParameters) { key, value -> urlBuilder.addQueryParameter(key, value) }
        addPairs(JsonConverter.unwrap(request.urlExtra()) as Map<*, *>) { key, value -> urlBuilder.addQueryParameter(key, value) }
        val builder = Request.Builder().url(urlBuilder.build()).method(method, data.body)
        addPairs(JsonConverter.unwrap(request.headersExtra()) as Map<*, *>) { key, value -> builder.header(key, value) }
        return builder.build()
    }

    // Null values are left out; others go as their text.
    private fun addPairs(values: Map<*, *>, add: (String, String) -> Unit) {
        for ((key, value) in values) {
            if (value != null) add(key.toString(), value.toString())
        }
    }

    private object UrlEncoding : RequestEncoding {
        override fun kind(): EncodingKind = EncodingKind.url
    }
}
