// Stands in for the layout library's (com.yandex.div) extension handler: what the host adds to the views of a layout's items that carry its extension.
package com.yandex.div.core.extension

import android.view.View
import com.yandex.div.core.view2.Div2View
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivBase

/** A host's extension of a layout: it says which items carry it and applies it to their views. */
interface DivExtensionHandler {
    fun validateDiv(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase)

    fun hasWeightExtension(div: DivBase): Boolean

    fun applyWeightExtension(divView: Div2View, expressionResolver: ExpressionResolver, view: View, div: DivBase)
}
