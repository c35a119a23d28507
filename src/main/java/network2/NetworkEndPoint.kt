/*
 * Holds a scheme and a host as a data class that compares by value.
 */
package network2

data class NetworkEndPoint(
    val scheme: String,
    val host: String,
)
