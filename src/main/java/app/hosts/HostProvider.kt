package app.hosts

/**
 * Gives the host (authority) a service is reached at; read anew for every uri built from it.
 */
fun interface HostProvider {
    fun host(): String
}
