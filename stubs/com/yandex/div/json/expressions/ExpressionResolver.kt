// Stands in for the layout library's (com.yandex.div) expression resolver.
package com.yandex.div.json.expressions

/** Resolves the expressions of a layout against its variables. */
interface ExpressionResolver
