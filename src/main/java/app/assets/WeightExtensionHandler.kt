/*
 * Handles the "weight_ext" div extension. hasWeightExtension reports whether a div lists that
 * extension. applyWeightExtension then gives the view zero-size layout params with weight 1, so a
 * LinearLayout parent shares its free space among such views by weight. Validation does nothing.
 */
package app.assets

import android.view.View
import android.widget.LinearLayout
import com.yandex.div.internal.widget.DivLayoutParams
import com.yandex.div.core.extension.DivExtensionHandler
import com.yandex.div2.DivBase
import com.yandex.div.core.view2.Div2View as DivView
import com.yandex.div.json.expressions.ExpressionResolver
import common.orFalse

class WeightExtensionHandler : DivExtensionHandler {

    override fun validateDiv(
        divView: DivView,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) {
    }

    override fun hasWeightExtension(div: DivBase): Boolean =
        div.extensions?.any { it.id == KEY }.orFalse()

    override fun applyWeightExtension(
        divView: DivView,
        expressionResolver: ExpressionResolver,
        view: View,
        div: DivBase,
    ) {
        // Each matching entry assigns identical params, so duplicate entries have the same effect
        // as one.
        div.extensions?.filter { it.id == KEY }?.forEach {
            // Zero size with weight 1 inside the linear parent.
            view.layoutParams =
                DivLayoutParams(LinearLayout.LayoutParams(0, 0, 1f))
        }
    }

    private companion object {
        private const val KEY = "weight_ext"
    }
}
