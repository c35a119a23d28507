/*
 * Checks String.parseColorOrNull: with eight hex digits the last byte becomes the alpha at the
 * front, six digits give full alpha 0xFF, and text that does not parse gives null.
 */
package app.ui.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ColorUtilsTest {

    @Test
    fun backendColoursAreReadWithAlphaLastAndBadOnesGiveNull() {
        // the backend sends #RRGGBBAA; Android's int is AARRGGBB
        assertEquals(0x80112233.toInt(), "#11223380".parseColorOrNull())
        assertEquals(0xFFFF0000.toInt(), "#FF0000".parseColorOrNull())
        assertNull("not a colour".parseColorOrNull())
    }
}
