package payment.success

import app.performance.PerformanceSession
import org.junit.Assert.assertEquals
import org.junit.Test
import selrelia.PaymentArguments.ResultOption
import selrelia.screens.Router
import java.lang.reflect.Proxy

/** The success flow opens the result screens after the current one that the options don't skip; past the last it ends, stopping its timing. */
class SuccessScreenNavigatorTest {
    private val opened = mutableListOf<String>()
    private val router = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Router::class.java)) { _, method, _ ->
        opened += method.name
        null
    } as Router
    private val session = object : PerformanceSession {
        override fun pause() = Unit
        override fun resume() = Unit
        override fun complete() = Unit
        override fun stop() {
            opened += "stop"
        }
    }

    @Test
    fun skippedScreensArePassedOver() {
        val flow = SuccessScreenNavigator(setOf(ResultOption.FAMILY, ResultOption.SUCCESS), router, session)
        flow.onDismiss()
        flow.onScreenSelected(ScreenType.UPSALE)
        flow.onScreenSelected(ScreenType.CONTACTS)
        assertEquals(listOf("showUpsale", "showContacts", "stop", "close"), opened)
    }
}
