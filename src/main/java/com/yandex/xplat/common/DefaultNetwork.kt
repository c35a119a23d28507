package com.yandex.xplat.common

import java.io.IOException
import java.net.URL
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The xplat Network over OkHttp: sends each request to its path under baseUrl and answers the
 * status and body, whatever the status; only a failure to reach the server rejects (with an
 * IoTransportException). onRequest gets (path, requestId, traceparent, host) before sending,
 * onResponse (path, isSuccess, requestId, traceparent, host, duration ms, code) after.
 */
class DefaultNetwork(
    private val baseUrl: URL,
    private val config: NetworkConfig,
    private val serializer: JsonSerializer,
    private val onRequest: (String, String, String, String) -> Unit,
    private val onResponse: (String, Boolean, String, String, String, Long, Int) -> Unit,
) : Network {

    private val client: OkHttpClient = OkHttpClient.Builder().apply {
        config.interceptors.forEach { addInterceptor(it) }
        config.dns?.let { dns(it) }
        config.sslContextCreator?.configure(this)
        config.stethoProxy?.configure(this)
    }.build()

    override fun execute(request: NetworkRequest): Promise<NetworkResponse> {
        val method = request.method().name.uppercase()
        val data = RequestBodies.buildBody(serializer, request.encoding(), request.method(), request.params())
        val url = baseUrl.toString().toHttpUrl().newBuilder(request.targetPath())!!.apply {
            JsonConverter.unwrap(request.urlExtra()).let { it as Map<*, *> }
                .plus(data.queryParameters)
                .forEach { (name, value) -> if (value != null) addQueryParameter(name.toString(), value.toString()) }
        }.build()
        val builder = Request.Builder().url(url)
        (JsonConverter.unwrap(request.headersExtra()) as Map<*, *>).forEach { (name, value) ->
            if (value != null) builder.header(name.toString(), value.toString())
        }
        // GET/HEAD/DELETE carry no body (their parameters went to the query); a bodyless POST an empty one.
        val body = if (method in RequestBodies.bodylessMethods) null else data.body ?: ByteArray(0).toRequestBody()
        val httpRequest = builder.method(method, body).build()

        val path = request.targetPath()
        val requestId = httpRequest.header("X-Request-ID") ?: ""
        val traceparent = httpRequest.header("traceparent") ?: ""
        val host = url.host
        return PromiseUtils.promise(PromiseUtils.defaultExecutor()) { resolve, reject ->
            onRequest(path, requestId, traceparent, host)
            if (config.isConsoleLoggingEnabled) Log2.info("--> $method $url")
            val start = System.currentTimeMillis()
            try {
                client.newCall(httpRequest).execute().use { response ->
                    val text = response.body?.string() ?: ""
                    val duration = System.currentTimeMillis() - start
                    if (config.isConsoleLoggingEnabled) Log2.info("<-- ${response.code} $url ($duration ms)")
                    onResponse(path, response.isSuccessful, requestId, traceparent, host, duration, response.code)
                    resolve(NetworkResponse(response.code, text))
                }
            } catch (e: IOException) {
                onResponse(path, false, requestId, traceparent, host, System.currentTimeMillis() - start, 0)
                reject(TransportException.IoTransportException(e.message ?: e.javaClass.name, e))
            }
        }
    }
}
