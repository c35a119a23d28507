/*
 * Checks the weight extension handler against stub items. An item counts as weighted only if one
 * of its extension ids is weight_ext. Applying the handler to a fresh view gives it layout params
 * with zero width, while a plain item leaves the view's params unset. The div view and the
 * resolver are bare instances built on a themed app context.
 */
package app.assets

import android.view.ContextThemeWrapper
import android.view.View
import com.yandex.div.core.Div2Context
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase
import com.yandex.div2.DivExtension
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Only an item that names the weight extension gets a zero size to share its row by weight. */
@RunWith(RobolectricTestRunner::class)
class WeightExtensionHandlerTest {
    /**
     * The stub item has only extensions, one for each id given, so the handler can decide by those
     * ids alone.
     */
    private fun item(vararg ids: String) = object : DivBase {
        override val extensions = ids.map { DivExtension(it) }
    }

    @Test
    fun weightExtensionZeroesItemSize() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), 0)
        val divView = Div2View(Div2Context(context))
        val resolver = object : ExpressionResolver {}
        val handler = WeightExtensionHandler()
        assertFalse(handler.hasWeightExtension(item("color_ext")))
        assertTrue(handler.hasWeightExtension(item("color_ext", "weight_ext")))

        val plain = View(context)
        handler.applyWeightExtension(divView, resolver, plain, item("color_ext"))
        // A view that is not weighted never gets layout params at all.
        assertEquals(null, plain.layoutParams)
        val weighted = View(context)
        handler.applyWeightExtension(divView, resolver, weighted, item("weight_ext"))
        assertEquals(0, weighted.layoutParams.width)
    }
}
