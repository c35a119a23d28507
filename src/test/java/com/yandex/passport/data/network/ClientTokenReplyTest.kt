/*
 * Runs GetClientTokenByMasterTokenRequest against canned HTTP replies to check how it reads the
 * token endpoint's answer. Each request gets its own OkHttp client whose interceptor answers every
 * call with 200 and the given body, so no network is involved. Every dispatcher is Unconfined, so
 * the suspend call runs on the test thread inside runBlocking. A 200 reply carrying an OAuth error
 * still comes back as a failed Result rather than a thrown exception.
 */
package com.yandex.passport.data.network

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.data.exceptions.TokenResponseException
import com.yandex.passport.data.models.DataEnvironment
import com.yandex.passport.data.network.core.BackendCallDependencies
import com.yandex.passport.data.network.core.BackendReporter
import com.yandex.passport.data.network.core.BaseBackendUrlDispatcher
import com.yandex.passport.data.network.core.RequestFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClientTokenReplyTest {
    /**
     * Every dispatcher is Unconfined, so coroutines resume in place and the test needs no
     * scheduler.
     */
    private val dispatchers = object : CoroutineDispatchers {
        override val main = Dispatchers.Unconfined
        override val mainImmediate = Dispatchers.Unconfined
        override val io = Dispatchers.Unconfined
        override val defaultDispatcher = Dispatchers.Unconfined
        override val cached = Dispatchers.Unconfined
        override val singleThread = Dispatchers.Unconfined
    }

    /** The request, its HTTP call answered in-process with [body]. */
    private fun request(body: String): GetClientTokenByMasterTokenRequest {
        // The interceptor never calls proceed, so its canned response stands in for the network
        // call on every request.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody()).build()
        }.build()
        // A fixed host and URL; the interceptor answers before either is contacted.
        val urls = object : BaseBackendUrlDispatcher {
            override fun getHost(environment: DataEnvironment) = "backend.test"
            override fun getUrl(environment: DataEnvironment, uid: Long?) = "https://backend.test/"
        }
        // Results are not checked in this test, so the reporter discards them.
        val reporter = object : BackendReporter { override fun reportResult(request: Request, result: ApiResult<*, *>) = Unit }
        return GetClientTokenByMasterTokenRequest(
            BackendCallDependencies(dispatchers, reporter, OkHttpRequestUseCase(dispatchers, client), RequestFactory(urls))
        )
    }

    private val params = GetClientTokenByMasterTokenRequest.Params(
        DataEnvironment(1), MasterToken("mt"), null, "client", "secret", null, null
    )

    @Test
    fun aTokenReplyGivesTheClientTokenAndAnOAuthErrorFailsWithItsDescription() = runBlocking {
        // getOrThrow fails the test if the reply is not read as a token.
        assertEquals("ct-1", request("""{"access_token":"ct-1","token_type":"bearer"}""").invoke(params).getOrThrow().clientToken)
        val failed = request("""{"error":"invalid_grant","error_description":"expired_token"}""").invoke(params)
        // The exception message is the error_description value, not the error code.
        assertEquals("expired_token", (failed.exceptionOrNull() as TokenResponseException).message)
    }
}
