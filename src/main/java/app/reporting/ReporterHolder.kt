/*
 * Holds a reporter that initReporter creates on first access only; later accesses reuse it.
 */
package app.reporting

open class ReporterHolder(initReporter: () -> Any?) {

    private val reporter by lazy(initReporter)
}
