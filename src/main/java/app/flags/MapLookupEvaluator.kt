package app.flags

import com.yandex.xplat.common.J_2

open class MapLookupEvaluator : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        // The left operand is the string key and the right operand is the map.
        if (variable1.getType() != ValueType.String_ || variable2.getType() != ValueType.Map) {
            throw IncompatibleTypesException(variable1.getType(), variable2.getType())
        }
        val value = J_2.y(variable2.getMap().get(variable1.getString())) as String?
        return if (value === null) {
            FlagVariable.factory.asStringVariable("")
        } else {
            FlagVariable.factory.asStringVariable(value)
        }
    }
}
