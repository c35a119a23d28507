/*
 * Puts a single code cell in a bare activity, sets a digit in it and moves the main looper's clock
 * ahead to check what the number view shows afterwards.
 */
package app.checkout3

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.midalor.skazbuka.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A digit typed into a code cell shows for a moment, then is masked. */
@RunWith(RobolectricTestRunner::class)
class PaymentNumberViewTest {

    @Test
    fun typedDigitIsMaskedAfterAMoment() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val cell = PaymentNumberView(activity).also { activity.setContentView(it) }
        val number = cell.findViewById<TextView>(R.id.paymentsdk_number_view_number)

        cell.setState(PaymentNumberView.NumberViewState.TextState("5"))
        assertEquals("5", number.text.toString())
        // Advancing the main looper by 200 ms runs the delayed masking. Until then the typed digit
        // stays visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals("·", number.text.toString())
    }
}
