// Stands in for the layout library's (com.yandex.div) variable controller: the variables a context's layouts read.
package com.yandex.div.core.expression.variables

import com.yandex.div.data.Variable

/** Holds the variables declared for a context's layouts by name; a later declaration replaces an earlier one. */
class DivVariableController {
    private val variables = LinkedHashMap<String, Variable>()

    fun declare(vararg variables: Variable) {
        for (variable in variables) this.variables[variable.name] = variable
    }
}
