// Stands in for the layout library's (com.yandex.div) action handler.
package com.yandex.div.core

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction

/**
 * Handles the actions of rendered layouts. The stand-in renders nothing, so it has no built-in
 * actions of its own: every action is left to the subclass and reported as not handled.
 */
open class DivActionHandler {
    open fun handleAction(
        action: DivAction,
        view: DivViewFacade,
        resolver: ExpressionResolver,
    ): Boolean = false
}
