/*
 * Checks how ErrorMapper turns exceptions into error codes. A BackendErrorException keeps the
 * backend's own code and the same exception object, an IOException maps to the generic network
 * code, and an IllegalStateException falls back to the unknown code.
 */
package com.yandex.passport.internal.ui

import com.yandex.passport.common.network.BackendError
import com.yandex.passport.data.exceptions.BackendErrorException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ErrorMapperTest {

    @Test
    fun backendErrorKeepsItsCodeAndOtherFailuresGetTheGenericOnes() {
        val mapper = ErrorMapper()
        val backend = BackendErrorException(BackendError.TOO_MANY_TRACKS)

        val mapped = mapper.exceptionToErrorCode(backend)
        assertEquals("too_many_tracks", mapped.errorCode)
        assertSame(backend, mapped.exception)
        assertEquals("network error", mapper.exceptionToErrorCode(IOException("timeout")).errorCode)
        assertEquals("unknown error", mapper.exceptionToErrorCode(IllegalStateException()).errorCode)
    }
}
