// Stands in for the layout library's (com.yandex.div) rendering context: the context its views are built in.
package com.yandex.div.core

import android.view.ContextThemeWrapper
import androidx.lifecycle.LifecycleOwner
import com.yandex.div.core.expression.variables.DivVariableController

/**
 * The themed context the layout library's views are created in, with the configuration they are
 * rendered by, the lifecycle they follow and the variables declared for their layouts.
 */
open class Div2Context(
    baseContext: ContextThemeWrapper,
    val configuration: DivConfiguration = DivConfiguration(),
    val lifecycleOwner: LifecycleOwner? = null,
) : ContextThemeWrapper(baseContext, 0) {
    val divVariableController = DivVariableController()
}
