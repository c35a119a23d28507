/*
 * Checks that the retry policy reads a failed status in a successful reply body as a
 * `DiehardError`, and reads waiting and success statuses as no error.
 */
package payment

import com.yandex.xplat.common.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RetryPolicyTest {
    private val policy = RetryPolicy()

    @Test
    fun aFailedStatusInASuccessfulReplyBecomesADiehardError() {
        // A body whose status is "fail" becomes an error even though the reply itself succeeded:
        // code 200, trigger `diehard`, kind taken from `status_code`.
        val error = policy.errorFromBody(
            JsonObject().putString("status", "fail").putString("status_code", "not_enough_funds")
        ) as DiehardError
        assertEquals(200, error.code)
        assertEquals(ErrorTrigger.diehard, error.trigger)
        assertEquals(ErrorKind.not_enough_funds, error.kind)
        // Pending and successful statuses are not errors.
        assertNull(policy.errorFromBody(JsonObject().putString("status", "wait_for_notification")))
        assertNull(policy.errorFromBody(JsonObject().putString("status", "success")))
    }
}
