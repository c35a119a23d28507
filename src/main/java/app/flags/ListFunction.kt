/*
 * Expression that builds an Array variable from its fixed string list without reading the variable
 * map.
 */
package app.flags

import com.yandex.xplat.common.Result2

open class ListFunction(private val values: List<String>) : Expression {
    override fun evaluate(map: Map<String, FlagVariable>): FlagVariable = Result2(FlagVariable.asArrayVariable(this.values), null).getOrThrow()
}
