/*
 * Tests the cancellation path of GooglePayController. A wrapper around the controller requests
 * payment data with a callback that queues any error. The main looper then runs so the sheet can
 * be launched, and a cancelled activity result is delivered to the controller. The queued error
 * must be a PaymentErrorException of kind google_pay with details undo.
 */
package googlepay

import android.app.Activity
import android.os.Looper
import app.info.Environment
import app.payment2.PaymentConfig
import app.payment2.ResultCallback
import app.payment8.CardNetworks
import app.payment8.PaymentDetails
import app.payment8.PaymentMethod2
import com.yandex.xplat.common.StorageException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import payment.ErrorKind
import payment.PaymentErrorException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** A Google Pay sheet closed without paying fails the flow's payment as undone. */
@RunWith(RobolectricTestRunner::class)
class GooglePayControllerTest {
    @Test
    fun cancelledSheetFailsPaymentAsUndo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val controller = GooglePayController(activity, PaymentMethod2.Direct("key"), PaymentConfig(Environment.TESTING), 7, CardNetworks(listOf("VISA")))
        // The blocking queue hands the error from whichever thread calls onError over to the test
        // thread.
        val errors = LinkedBlockingQueue<StorageException>()
        GooglePayWrapper(controller).requestPaymentData(PaymentDetails.Strict("RUB"), object : ResultCallback<String, StorageException> {
            override fun onSuccess(value: String) {}
            override fun onError(error: StorageException) { errors.add(error) }
        })
        // The sheet opens on the main thread once the payment's body has run.
        repeat(25) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        controller.onActivityResult(Activity.RESULT_CANCELED, null)
        // poll returns null if no error arrives within 5 s, and the non-null cast then throws,
        // failing the test.
        val failure = errors.poll(5, TimeUnit.SECONDS) as PaymentErrorException
        assertEquals(ErrorKind.google_pay, failure.kind)
        assertEquals("undo", failure.details)
    }
}
