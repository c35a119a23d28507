/*
 * Supplies OkHttp calls whose interceptors can see a per-thread context. execute pushes a context
 * onto the current thread's stack, runs the suspend callback with runBlocking, and pops it again.
 * Each interceptor reads the top of that stack and hands the chain to the ContextInterceptor when
 * a context exists. newCall wraps calls so that enqueue runs synchronously, keeping interceptors
 * on the thread that holds the context. The client is built lazily on the first newCall.
 */
package app.http

import app.network.ContextInterceptor
import app.network5.HttpClientFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.Callback as ResponseCallback
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.io.IOException
import java.util.Deque
import java.util.LinkedList

class ContextAwareHttpClient(
    interceptor: ContextInterceptor?,
    networkInterceptor: ContextInterceptor?,
    getOkHttpClientBuilder: () -> OkHttpClient.Builder
) : HttpClientFactory {
    // Per-thread stack of contexts; the innermost one is handed to the interceptors.
    private val contextStack = ThreadLocal<Deque<Any>>()
    private val lazyClient = lazy {
        buildClient(
            getOkHttpClientBuilder = getOkHttpClientBuilder,
            interceptor = interceptor,
            networkInterceptor = networkInterceptor
        )
    }
    private val client by lazyClient

    override fun <T> execute(context: Any, callback: suspend (Any) -> T): T {
        // The pop in finally runs even when the callback throws, so nested execute calls stay
        // balanced: inside execute(A) { execute(B) } interceptors see B, then A again.
        getContextStack().push(context)
        try {
            // The context is only visible while the callback stays on this thread, because the
            // stack is thread-local.
            return runBlocking {
                callback.invoke(context)
            }
        } finally {
            getContextStack().pop()
        }
    }

    override fun newCall(request: Request): Call {
        val call = client.newCall(request)
        return CancellableCall(call)
    }

    private fun createInterceptor(interceptor: ContextInterceptor): Interceptor {
        return Interceptor { chain ->
            val context = getContextStack().peek()
            val response = context?.let {
                interceptor.process(context, chain)
            }

            // A null from process also falls back to a plain proceed.
            response ?:  chain.proceed(chain.request())
        }
    }

    private fun buildClient(
        getOkHttpClientBuilder: () -> OkHttpClient.Builder,
        interceptor: ContextInterceptor?,
        networkInterceptor: ContextInterceptor?): OkHttpClient {
        // Building and then calling newBuilder gives a copy, so the interceptors added below do
        // not change the builder that was supplied.
        val builder = getOkHttpClientBuilder.invoke().build().newBuilder()
        return applyInterceptors(interceptor, networkInterceptor, builder)
    }

    private fun applyInterceptors(
        interceptor: ContextInterceptor?,
        networkInterceptor: ContextInterceptor?,
        builder: OkHttpClient.Builder): OkHttpClient {
        interceptor?.let {
            // Application interceptors run once per call.
            builder.addInterceptor(createInterceptor(it))
        }

        networkInterceptor?.run {
            // Network interceptors run for each network request, redirects included, and are
            // skipped for cached responses.
            builder.addNetworkInterceptor(createInterceptor(this))
        }
        return builder.build()
    }

    private fun getContextStack(): Deque<Any> {
        var stack = contextStack.get()
        if (stack == null) {
            stack = LinkedList()
            contextStack.set(stack)
        }
        return stack
    }

    private class CancellableCall(
        private val delegate: Call
    ) : Call by delegate {

        /**
         * Wrapping the clone keeps synchronous enqueue for cloned calls too.
         */
        override fun clone(): Call = CancellableCall(delegate.clone())

        // Runs the call on the calling thread and reports the outcome to the callback.
        override fun enqueue(responseCallback: ResponseCallback) {
            // Once onResponse has been reached, exceptions it throws are caught but are not
            // reported as failures.
            var responded = false
            try {
                val response = delegate.execute()
                responded = true
                responseCallback.onResponse(delegate, response)
            } catch (e: IOException) {
                if (!responded) {
                    responseCallback.onFailure(delegate, e)
                }
            } catch (e: Throwable) {
                // Other throwables cancel the call and are reported as an IOException with the
                // original suppressed, because onFailure accepts only IOException.
                delegate.cancel()
                if (!responded) {
                    val wrapped = IOException("canceled due to $e")
                    wrapped.addSuppressed(e)
                    responseCallback.onFailure(delegate, wrapped)
                }
            }
        }
    }
}
