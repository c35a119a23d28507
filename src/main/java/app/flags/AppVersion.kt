/*
 * Holds a version string; open so subclasses may override value.
 */
package app.flags

open class AppVersion(
    open val value: String
) {
}
