package app.hosts

/**
 * The hosts of the SDK's own endpoints, from which app.endpoints.EndpointConfig builds its uris.
 */
interface EndpointHosts {
    fun yapicHostProvider(): HostProvider

    fun graphqlHostProvider(): HostProvider
}
