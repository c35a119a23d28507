/*
 * Builds HTTPS endpoints for the yapic and graphql hosts, each created lazily on first read from
 * the subclass's hostProvider, which must be ready before either property is read.
 */
package app.endpoints

import app.hosts.EndpointHosts

abstract class EndpointConfig {
    abstract val hostProvider: EndpointHosts

    val yapicEndpoint: UriEndpoint by lazy {
        createYapicEndpoint()
    }

    val graphqlEndpoint: UriEndpoint by lazy {
        createGraphqlEndpoint()
    }

    private fun createYapicEndpoint(): UriEndpoint {
        return UriEndpoint(hostProvider.yapicHostProvider(), "/get-yapic/")
    }

    private fun createGraphqlEndpoint(): UriEndpoint {
        return UriEndpoint(hostProvider.graphqlHostProvider(), "/graphql")
    }
}
