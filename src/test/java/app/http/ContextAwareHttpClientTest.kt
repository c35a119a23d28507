/*
 * Runs ContextAwareHttpClient against a local MockWebServer to check which context an interceptor
 * sees and how enqueue reports failures. The tagging interceptor copies the current context into a
 * header, so each takeRequest shows the context that was in force when that call was sent.
 * Requests come out of the server in the order they were sent.
 */
package app.http

import app.network.ContextInterceptor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class ContextAwareHttpClientTest {
    /**
     * Port 0 picks a free port. The server starts when the test instance is built, and stop shuts
     * it down after each test.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() = server.shutdown()

    // Tags each request with the context of the execute block it runs in.
    private val tagging = object : ContextInterceptor {
        override fun process(context: Any, chain: Interceptor.Chain): Response? =
            chain.proceed(chain.request().newBuilder().header("X-Context", context.toString()).build())
    }

    private val client = ContextAwareHttpClient(tagging, null) { OkHttpClient.Builder() }

    private fun request() = Request.Builder().url(server.url("/")).build()

    @Test
    fun interceptorSeesTheInnermostExecuteContext() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        // The inner call is sent first, so the first request taken carries inner. Once the inner
        // block returns, outer applies again.
        client.execute("outer") {
            client.execute("inner") { client.newCall(request()).execute().close() }
            client.newCall(request()).execute().close()
        }
        assertEquals("inner", server.takeRequest().getHeader("X-Context"))
        assertEquals("outer", server.takeRequest().getHeader("X-Context"))
    }

    @Test
    fun enqueueRunsInPlaceAndReportsNonIoFailuresOnceAsIoException() {
        server.enqueue(MockResponse())
        val failures = mutableListOf<IOException>()
        // The failures count is checked right after enqueue returns with no waiting, so the call
        // is expected to run on the calling thread.
        client.newCall(request()).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) = throw IllegalStateException("broken callback")
            override fun onFailure(call: Call, e: IOException) { failures += e }
        })
        // The callback's own failure comes after the response, so it is not reported as a failure.
        assertEquals(0, failures.size)

        // This interceptor throws a non-IO exception.
        val throwing = ContextAwareHttpClient(null, null) {
            OkHttpClient.Builder().addInterceptor(Interceptor { throw IllegalArgumentException("bad") })
        }
        throwing.newCall(request()).enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) = Unit
            override fun onFailure(call: Call, e: IOException) { failures += e }
        })
        // onFailure is expected to be called once, with an IOException whose only suppressed
        // exception is the interceptor's IllegalArgumentException.
        assertEquals(1, failures.size)
        assertTrue(failures[0].suppressed.single() is IllegalArgumentException)
    }
}
