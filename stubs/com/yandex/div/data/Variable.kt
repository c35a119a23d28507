// Stands in for the layout library's (com.yandex.div) layout variable.
package com.yandex.div.data

/** A named value layouts read in their expressions. */
sealed class Variable(val name: String) {
    class BooleanVariable(name: String, val defaultValue: Boolean) : Variable(name)
}
