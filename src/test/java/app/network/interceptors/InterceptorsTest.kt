/*
 * Builds an OkHttp client with the offline check as an application interceptor and the user-agent
 * and GraphQL compatibility headers as network interceptors, then sends requests to a local
 * MockWebServer. The offline interceptor is added first, and it is an application interceptor, so
 * a refused call never reaches the network. The mutable offline field is read on every call.
 */
package app.network.interceptors

import app.offline.OfflineException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
class InterceptorsTest {
    private val server = MockWebServer()
    private var offline = false

    @Before
    fun start() = server.start(java.net.InetAddress.getByName("127.0.0.1"), 0)

    @After
    fun stop() = server.shutdown()

    /**
     * Extra interceptors are added after the offline one, so they run only for calls it lets
     * through.
     */
    private fun client(vararg extra: okhttp3.Interceptor) = OkHttpClient.Builder()
        .addInterceptor(OfflineModeInterceptor(object : OfflineModeProvider {
            override fun isOfflineModeEnabled() = offline
        }))
        .apply { extra.forEach { addInterceptor(it) } }
        .addNetworkInterceptor(UserAgentInterceptor("PlusPaySDK-1.0"))
        .addNetworkInterceptor(GraphqlCompatInterceptor())
        .build()

    /**
     * execute is synchronous, so the response or exception is there as soon as it returns. The
     * caller must close the response.
     */
    private fun call(client: OkHttpClient) = client.newCall(Request.Builder().url(server.url("/graphql")).build()).execute()

    @Test
    fun everyRequestCarriesTheSdkHeaders() {
        server.enqueue(MockResponse().setBody("{}"))
        call(client()).close()
        val sent = server.takeRequest()
        assertEquals("PlusPaySDK-1.0", sent.getHeader("User-Agent"))
        assertEquals("true", sent.getHeader("X-Yandex-Plus-Graphql-Apollo-Compatible"))
    }

    @Test
    fun offlineModeRefusesTheCallBeforeItIsSent() {
        offline = true
        // The exception comes out of execute itself, and requestCount stays 0 because the call
        // never reached the server.
        assertThrows(OfflineException::class.java) { call(client()) }
        assertEquals(0, server.requestCount)
    }

    @Test
    fun firstNumericInvalidationHeaderIsPublishedAsTtl() = runBlocking {
        val invalidation = InvalidateStoredValuesInterceptor()
        // UNDISPATCHED starts collecting at once, before the call is made, so the collector is
        // already waiting when the header is published.
        val ttl = async(start = CoroutineStart.UNDISPATCHED) { invalidation.invalidationEvents.first() }
        // The header has two values: soon is not a number and is skipped, and 30 becomes a
        // 30-second TTL.
        server.enqueue(
            MockResponse()
                .addHeader("X-Yandex-Plus-Invalidate-Stored-Values", "soon")
                .addHeader("X-Yandex-Plus-Invalidate-Stored-Values", "30")
        )
        call(client(invalidation)).close()
        assertEquals(30.seconds, ttl.await())
    }
}
