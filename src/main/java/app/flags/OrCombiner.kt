package app.flags

open class OrCombiner : Evaluator {
    override fun evaluate(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        return compareBooleans(variable1, variable2) { lhs, rhs ->
            val lhsValue = lhs.getBoolean()
            // Both values are computed before ||, so rhs.getBoolean() runs even when lhs is true.
            val rhsValue = rhs.getBoolean()
            lhsValue || rhsValue
        }
    }
}
