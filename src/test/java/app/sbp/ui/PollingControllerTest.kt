/*
 * Drives a PollingController through stop and resume, counting how often its stop callback and its
 * whenActive blocks run.
 */
package app.sbp.ui

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PollingControllerTest {

    @Test
    fun stopRunsTheStopCallbackAndHoldsBankOpeningUntilResume() {
        val controller = PollingController()
        var stops = 0
        var opened = 0
        controller.setStopPolling { stops++ }

        controller.stop()
        controller.whenActive { opened++ }
        assertEquals(1, stops)
        assertEquals(0, opened)

        controller.resume()
        controller.whenActive { opened++ }
        assertEquals(1, stops)
        // There is only one opening across both whenActive calls, so the block given while stopped
        // does not add a second run after resume.
        assertEquals(1, opened)
    }
}
