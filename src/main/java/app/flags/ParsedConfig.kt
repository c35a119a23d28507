/*
 * Result of ConfigParser: the unwrapped configurations list and the logs map, which is empty when
 * absent.
 */
package app.flags

open class ParsedConfig(val configurations: List<Any>, val logs: Map<String, Any>)
