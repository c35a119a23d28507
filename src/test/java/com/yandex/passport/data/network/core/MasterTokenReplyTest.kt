/*
 * Tests a TombstoningBackendRequest built inline over a canned HTTP client. The reply is parsed
 * into AccountResponse or Errors and converted by toAccount, and each result is handed to the
 * reporter. Both requests share one MasterTokenTombstoneManager, and after the token reply the
 * test checks that tombstone("mt-1") returns false.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.account.MasterToken
import com.yandex.passport.common.coroutine.CoroutineDispatchers
import com.yandex.passport.common.domain.OkHttpRequestUseCase
import com.yandex.passport.common.network.ApiResult
import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendErrorResponse
import com.yandex.passport.data.exceptions.BackendErrorException
import com.yandex.passport.data.models.AccountResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class MasterTokenReplyTest {
    @Serializable data class Errors(override val errors: List<String>) : BackendErrorResponse

    private val dispatchers = object : CoroutineDispatchers {
        override val main = Dispatchers.Unconfined
        override val mainImmediate = Dispatchers.Unconfined
        override val io = Dispatchers.Unconfined
        override val defaultDispatcher = Dispatchers.Unconfined
        override val cached = Dispatchers.Unconfined
        override val singleThread = Dispatchers.Unconfined
    }
    /**
     * Shared by every request built here, so whatever the first call records is visible to the
     * assertion that follows.
     */
    private val tombstones = MasterTokenTombstoneManager()
    /**
     * Collects every reported result, failures included.
     */
    private val reported = mutableListOf<ApiResult<*, *>>()

    /** A token request whose HTTP call is answered in-process with [body]. */
    private fun request(body: String): TombstoningBackendRequest {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody()).build()
        }.build()
        // Only createRequest is supplied, with a fixed URL, and the params argument is ignored.
        return object : TombstoningBackendRequest(
            dispatchers,
            object : BackendReporter { override fun reportResult(request: Request, result: ApiResult<*, *>) { reported += result } },
            OkHttpRequestUseCase(dispatchers, client),
            SerializedResponseTransformer(AccountResponse.serializer(), Errors.serializer()),
            object : ResultTransformer { override fun transform(method: Any?, result: ApiResult<*, *>) = result.toAccount() },
            tombstones,
            "rotation",
        ) {
            // The URL never reaches the network because the interceptor answers first.
            override fun createRequest(params: Any) = Request.Builder().url("https://auth.test/token").build()
        }
    }

    @Test
    fun aTokenReplyGivesTheTokenAndRetiresItAnErrorReplyFailsWithItsCode() = runBlocking {
        // executeLocal runs in this coroutine; the ok reply yields MasterToken("mt-1").
        assertEquals(MasterToken("mt-1"), request("""{"status":"ok","token":"mt-1"}""").executeLocal(Unit).getOrThrow())
        assertFalse(tombstones.tombstone("mt-1"))

        val failed = request("""{"status":"error","errors":["tracks_not_found"]}""").executeLocal(Unit)
        // The error string maps to BackendError.TRACKS_NOT_FOUND inside the exception.
        assertEquals(BackendError.TRACKS_NOT_FOUND, (failed.exceptionOrNull() as BackendErrorException).backendError)
        // Both the success and the failure went to the reporter, once each.
        assertEquals(2, reported.size)
    }
}
