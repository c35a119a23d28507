/*
 * Tests parsing a config from wrapped JSON maps, and how FlagConfigs decides which configuration
 * owns each flag.
 */
package app.flags

import com.yandex.xplat.common.JsonConverter
import com.yandex.xplat.common.JsonString
import com.yandex.xplat.common.JsonValue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlagConfigsTest {
    @Test
    fun configNeedsConfigurationListAndOptionalLogs() {
        val parsed = ConfigParser.parseConfig(JsonConverter.wrap(mapOf("configurations" to listOf(mapOf("name" to "a")))))!!
        assertEquals(listOf(mapOf("name" to "a")), parsed.configurations)
        // With no logs key, logs comes back as an empty map.
        assertEquals(emptyMap<String, Any>(), parsed.logs)
        // A configurations value that is not a list makes parseConfig return null instead of
        // throwing.
        assertNull(ConfigParser.parseConfig(JsonConverter.wrap(mapOf("configurations" to "a"))))
    }

    @Test
    fun flagDeclaredTwiceDropsEveryConfigurationDeclaringIt() {
        val source = object : FlagSource {}
        fun config(name: String, vararg flags: String) =
            FlagConfiguration(source, name, mutableMapOf(), flags.associateWith<String, JsonValue> { JsonString(name) }.toMutableMap())
        // x is only in A, y is in A and B, and z is only in C. Declaring y twice drops both A and
        // B, which leaves x with no configuration.
        val configs = FlagConfigs.createFromConfigurations(listOf(config("A", "x", "y"), config("B", "y"), config("C", "z")))
        assertEquals("C", configs.getConfiguration("z").flagsName)
        // A flag with no configuration left, here x, is expected to throw NullPointerException.
        assertThrows(NullPointerException::class.java) { configs.getConfiguration("x") }
    }
}
