/*
 * Extends EndpointHosts with one accessor per service; each delegates to the same-named
 * package-level function using the stored environment.
 */
package hosts

import app.hosts.EndpointHosts
import app.hosts.HostProvider
import app.info.Environment
import app.network.NetworkClient

class HostProviders(
    transport: NetworkClient?,
    private val environment: Environment
) :
    EndpointHosts(transport, environment) {

    /**
     * The hosts. qualifier calls the top-level function, not this method, and builds a new
     * provider per call.
     */
    fun getAcquisitionHost(): HostProvider = hosts.getAcquisitionHost(environment)

    fun getEventsHost(): HostProvider = hosts.getEventsHost(environment)

    fun getMediaBillingHost(): HostProvider = hosts.getMediaBillingHost(environment)
}
