/*
 * Holds the HostProviders given to it and builds each service's UriEndpoint on first request,
 * caching it afterwards.
 */
package hosts

import app.endpoints.EndpointConfig
import app.endpoints.UriEndpoint

class HostRegistry(hostProviders: HostProviders) : EndpointConfig() {
    /**
     * Kotlin's default lazy is synchronized, so each endpoint is built at most once even across
     * threads.
     */
    private val mediaBillingConfig = lazy {
        UriEndpoint(host = getHostProvider().getMediaBillingHost())
    }
    private val eventsConfig = lazy {
        UriEndpoint(host = getHostProvider().getEventsHost())
    }
    private val acquisitionConfig = lazy {
        UriEndpoint(host = getHostProvider().getAcquisitionHost())
    }

    fun getMediaBillingConfig() = mediaBillingConfig.value

    fun getEventsConfig() = eventsConfig.value

    fun getAcquisitionConfig() = acquisitionConfig.value

    /**
     * Declared after the lazy blocks, which is fine because they run only on first access after
     * construction.
     */
    private val hostProviders = hostProviders

    override fun getHostProvider(): HostProviders {
        return hostProviders
    }
}
