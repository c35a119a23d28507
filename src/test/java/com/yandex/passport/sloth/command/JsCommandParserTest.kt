/*
 * Checks that JsCommandParser turns a page's JSON message into a typed command with a method,
 * request id and data. An unknown method is reported as UnknownMethod with its name and request
 * id, and missing data or input that is not JSON is reported as ParseError.
 */
package com.yandex.passport.sloth.command

import com.yandex.passport.common.web.WebMethod
import com.yandex.passport.sloth.command.data.StorePhoneNumberData
import org.junit.Assert.assertEquals
import org.junit.Test

class JsCommandParserTest {
    private val parser = JsCommandParser()

    /**
     * Casts to Failure, so a payload that parses successfully fails the test with a cast
     * exception.
     */
    private fun errorOf(payload: String) = (parser.parse(payload) as CommandResult.Failure).error

    @Test
    fun pageMessagesBecomeTypedCommandsOrFailures() {
        val command = (parser.parse(
            """{"version":1,"message":"storePhoneNumber","requestId":"r1","data":{"phoneNumber":"+100"}}"""
        ) as CommandResult.Success).value
        assertEquals(WebMethod.StorePhoneNumber, command.method)
        assertEquals("r1", command.requestId)
        assertEquals(StorePhoneNumberData("+100"), command.data)

        val unknown = errorOf("""{"version":1,"message":"noSuchMethod","requestId":"r2","data":null}""")
        assertEquals(CommandError("noSuchMethod", "r2", CommandErrorType.UnknownMethod), unknown)
        // A method that needs data fails to parse without it.
        assertEquals(CommandErrorType.ParseError, errorOf("""{"version":1,"message":"storePhoneNumber","requestId":"r3","data":null}""").type)
        assertEquals(CommandErrorType.ParseError, errorOf("not json").type)
    }
}
