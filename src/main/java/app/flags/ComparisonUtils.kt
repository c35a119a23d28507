/*
 * Shared comparison helpers for the evaluators. compareWith checks that both operands have the
 * same type, then runs a Double, Int or dotted-version comparison. It returns a Boolean variable
 * that is true only when the outcome equals the requested CompareMode. compareBooleans first
 * checks that both operands are Boolean, then applies the caller's predicate. Type mismatches
 * throw IncompatibleTypesException, and version strings that cannot be parsed throw
 * IncorrectFormatException.
 */
package app.flags


/**
 * Identical strings are Eq at once, even if malformed. Otherwise the shorter list is padded with
 * "0", so "1.2" and "1.2.0" compare Eq. Segments compare as numbers, so "1.10" is Greater than
 * "1.9".
 */
private fun compareVersionStrings(version1: AppVersion, version2: AppVersion): CompareMode {
    return if (version1.value == version2.value) {
        CompareMode.Eq
    } else {
        val splitVersion1: MutableList<String> = version1.value.split(".").toMutableList()
        val splitVersion2: MutableList<String> = version2.value.split(".").toMutableList()

        while (splitVersion1.count() < splitVersion2.count()) {
            splitVersion1.add("0")
        }

        while (splitVersion2.count() < splitVersion1.count()) {
            splitVersion2.add("0")
        }

        // The loop stops at the first differing or non-numeric segment, and the first argument is
        // checked before the second. An empty string splits into a single empty segment, which is
        // non-numeric.
        splitVersion1.forEachIndexed { index, s ->
            val intS1 = s.toIntOrNull()
            val intS2 = splitVersion2[index].toIntOrNull()

            if (intS1 != null && intS2 != null) {
                if (intS1 > intS2) return CompareMode.Greater
                if (intS1 < intS2) return CompareMode.Less
            } else if (intS1 == null) {
                return CompareMode.IncorrectFirstArg
            } else {
                return CompareMode.IncorrectSecondArg
            }
        }

        CompareMode.Eq
    }
}

fun compareVersions(variable1: FlagVariable, variable2: FlagVariable, mode: CompareMode): FlagVariable {
    val result = compareVersionStrings(variable1.getVersion(), variable2.getVersion())

    // A format error names the variable that could not be parsed; any other outcome becomes true
    // only when it matches mode.
    return if (result == CompareMode.IncorrectFirstArg || result == CompareMode.IncorrectSecondArg) {
        throw IncorrectFormatException(if (result == CompareMode.IncorrectFirstArg) variable1 else variable2)
    } else {
        FlagVariable.asBooleanVariable(result == mode)
    }
}

fun compareWith(variable1: FlagVariable, variable2: FlagVariable, mode: CompareMode): FlagVariable {
    if (variable1.type != variable2.type) {
        throw IncompatibleTypesException(variable1.type, variable2.type)
    }

    // NaN is neither equal to nor less than anything, so any comparison involving it falls through
    // to Greater.
    fun compareDoubles(a: Double, b: Double): CompareMode = run {
        when {
            a == b -> CompareMode.Eq
            a < b -> CompareMode.Less
            else -> CompareMode.Greater
        }
    }

    fun compareInts(a: Int, b: Int): CompareMode = run {
        when {
            a > b -> CompareMode.Greater
            a < b -> CompareMode.Less
            else -> CompareMode.Eq
        }
    }

    val newValue = when {
        variable1.type == ValueType.Double -> FlagVariable.asBooleanVariable(compareDoubles(variable1.getDouble(), variable2.getDouble()) == mode)
        variable1.type == ValueType.Int -> FlagVariable.asBooleanVariable(compareInts(variable1.getInt(), variable2.getInt()) == mode)
        variable1.type == ValueType.Version -> compareVersions(variable1, variable2, mode)
        else -> throw IncompatibleTypesException(variable1.type, variable2.type)
    }

    return newValue
}

private fun applyBoolean(variable1: FlagVariable, variable2: FlagVariable, op: (FlagVariable, FlagVariable) -> Boolean): FlagVariable {
    // The exception names the type of the first non-Boolean operand against the expected Boolean.
    if (variable1.type != ValueType.Boolean || variable2.type != ValueType.Boolean) {
        throw IncompatibleTypesException(if (variable1.type != ValueType.Boolean) variable1.type else variable2.type, ValueType.Boolean)
    }

    return FlagVariable.asBooleanVariable(op(variable1, variable2))
}

fun compareBooleans(variable1: FlagVariable, variable2: FlagVariable, op: (FlagVariable, FlagVariable) -> Boolean): FlagVariable {
    return applyBoolean(variable1, variable2, op)
}
