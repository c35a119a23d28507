/*
 * Chains SerializedResponseTransformer and BackendResultTransformer over in-memory 200 responses,
 * showing how the status field chooses between the data type and the error list, and which error
 * is thrown.
 */
package com.yandex.passport.data.network.core

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.common.network.BackendErrorResponse
import com.yandex.passport.data.exceptions.BackendErrorException
import kotlinx.serialization.Serializable
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class BackendResponseTest {
    /**
     * Only id is declared, so parsing must ignore the extra field in the ok reply.
     */
    @Serializable data class Track(val id: String)
    @Serializable data class Errors(override val errors: List<String>) : BackendErrorResponse

    private fun reply(body: String): Any? {
        val response = Response.Builder().request(Request.Builder().url("https://auth.test/").build())
            .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body.toResponseBody()).build()
        val result = SerializedResponseTransformer(Track.serializer(), Errors.serializer()).transform(response)
        return BackendResultTransformer().transform(null, result)
    }

    @Test
    fun okRepliesGiveTheirDataAndErrorRepliesThrowTheFirstKnownError() {
        assertEquals(Track("t1"), reply("""{"status":"ok","id":"t1","extra":1}"""))
        // unknown is skipped and the first recognised code, tracks_not_found, is the one thrown;
        // later codes are ignored.
        val thrown = assertThrows(BackendErrorException::class.java) {
            reply("""{"status":"error","errors":["unknown","tracks_not_found","too_many_tracks"]}""")
        }
        assertEquals(BackendError.TRACKS_NOT_FOUND, thrown.backendError)
        // When no code is recognised, an IllegalStateException is thrown instead.
        assertThrows(IllegalStateException::class.java) { reply("""{"status":"error","errors":["unknown"]}""") }
    }
}
