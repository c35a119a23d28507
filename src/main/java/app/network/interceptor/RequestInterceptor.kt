package app.network.interceptor

import Yk.g_2
import okhttp3.Interceptor
import okhttp3.Response

/**
 * One stateless instance serves every chain it is added to.
 */
object RequestInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Throws ClassCastException if the chain is not a g_2.
        val realChain = chain as g_2

        val originalRequest = realChain.e()
        val newRequest = originalRequest.v(realChain)
        // Copy of the chain with only the second argument replaced; 61 marks the other arguments as defaults
        val newChain = g_2.d(realChain, 0, newRequest, null, 0, 0, 0, 61, null)

        return newChain.b(realChain.j())
    }
}
