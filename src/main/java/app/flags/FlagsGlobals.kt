/*
 * Holds process-wide settings: appName is read-only from outside, and perfLogger can be replaced.
 */
package app.flags

abstract class FlagsGlobals {
    companion object FlagsGlobalsAccessor {
        var appName: String = "MOBMAIL"
            private set

        var perfLogger: EventHandler = PassThroughEventHandler()
    }
}
