/*
 * Forwards the evaluated URL of each handled DivKit action to an ActionSender, then lets the base
 * handler process the action as usual.
 */
package action

import com.yandex.div.core.DivActionHandler
import com.yandex.div.core.DivViewFacade
import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAction

internal class ActionHandler(
    private val actionSender: ActionSender,
): DivActionHandler() {
    override fun handleAction(
        action: DivAction,
        view: DivViewFacade,
        expressionResolver: ExpressionResolver,
    ): Boolean {
        action.url?.evaluate(expressionResolver)?.let {
            // The send result is not used, so the base handler alone decides the returned flag.
            actionSender.send(it)
        }
        return super.handleAction(action, view, expressionResolver)
    }
}
