// Stands in for the layout library's (com.yandex.div) layout expression.
package com.yandex.div.json.expressions

/** A layout value that may depend on variables: evaluated through a resolver. */
abstract class Expression<T : Any> {
    abstract fun evaluate(resolver: ExpressionResolver): T
}
