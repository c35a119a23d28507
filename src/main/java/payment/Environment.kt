/*
 * Holds the process-wide current environment name, which starts as production and can be
 * reassigned.
 */
package payment

abstract class Environment {
    companion object {
        val sandboxName = "sandbox"
        private const val productionName = "production"

        var currentEnvironment = productionName
    }
}
