/*
 * Holds a process-wide, reassignable FlagValueResolver that starts as a new FlagEvaluator.
 */
package app.flags

abstract class StoreHolder {
    companion object {
        var store: FlagValueResolver = FlagEvaluator()
    }
}
