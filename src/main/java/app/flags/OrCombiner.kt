package app.flags

open class OrCombiner : Evaluator {
    override fun combine(variable1: FlagVariable, variable2: FlagVariable): FlagVariable {
        return compareBooleans(variable1, variable2) { lhs, rhs ->
            val lhsValue = lhs.asBoolean()
            // Both values are computed before ||, so rhs.asBoolean() runs even when lhs is true.
            val rhsValue = rhs.asBoolean()
            lhsValue || rhsValue
        }
    }
}
