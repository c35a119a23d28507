package app.flags

import com.yandex.xplat.common.r1_2

open class HasEvaluator : Evaluator {
    /**
     * The container goes on the left and a string key on the right; any other type pair throws.
     */
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable = when {
        variable1.type == ValueType.Array && variable2.type == ValueType.String -> FlagVariable.asBooleanVariable(variable1.array.contains(variable2.string))
        variable1.type == ValueType.Map && variable2.type == ValueType.String -> FlagVariable.asBooleanVariable(r1_2.b(variable1.map, variable2.string))
        else -> throw IncompatibleTypesException(variable1.type, variable2.type)
    }
}
