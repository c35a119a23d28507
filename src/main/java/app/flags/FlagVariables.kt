/*
 * Holds the fixed set of built-in flag variable declarations, each pairing a name with a value
 * type. Each declaration is created once in the companion and exposed through a read-only
 * property, so every caller gets the same instance.
 */
package app.flags

abstract class FlagVariables {
    companion object {
        private val langVar = VariableDeclaration("lang", ValueType.String_)
        /**
         * Being of Version type, equality checks on this variable go through compareVersions.
         */
        private val osVersionVar = VariableDeclaration("osVersion", ValueType.Version)
        private val appBuildNumberVar = VariableDeclaration("appBuildNumber", ValueType.Int)
        private val applicationIdVar = VariableDeclaration("applicationId", ValueType.String_)
        /**
         * Declared as String_, so comparing it with an Int value through EqualEvaluator throws
         * IncompatibleTypesException.
         */
        private val uuidHashMod100Var = VariableDeclaration("uuidHashMod100", ValueType.String_)
        private val uuidVar = VariableDeclaration("uuid", ValueType.String_)

        private val allVariables = listOf<VariableDeclaration>(
            langVar, osVersionVar, appBuildNumberVar, applicationIdVar,
            uuidHashMod100Var, uuidVar
        )

        val applicationId: VariableDeclaration
            get() = applicationIdVar

        val osVersion: VariableDeclaration
            get() = osVersionVar

        val lang: VariableDeclaration
            get() = langVar

        val uuid: VariableDeclaration
            get() = uuidVar

        val uuidHashMod100: VariableDeclaration
            get() = uuidHashMod100Var

        val appBuildNumber: VariableDeclaration
            get() = appBuildNumberVar
    }
}
