/*
 * Builds an Apollo GraphQL client from a shared OkHttp client and a URI provider. The URI string
 * becomes both the server URL and the diagnostics target. A derived OkHttp client gets the compat
 * and diagnostics interceptors and is wrapped in a host-aware engine, which serves as Apollo's
 * call factory. Caller customization runs last, just before build.
 */
package app.network4

import analytics4.ErrorLogger
import analytics4.NetworkLogger
import app.endpoints.createHostProvider
import app.endpoints.UriProvider
import app.graphql.GraphQlDiagnosticsInterceptor
import app.graphql.SelreliaDiagnosticInterceptor
import app.network.interceptors.GraphqlCompatInterceptor
import app.network3.registerMapAdapters
import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.network.okHttpCallFactory
import httpengine.HostAwareHttpEngine
import log.TaggedLogger
import okhttp3.OkHttpClient
import java.net.URI

class ApolloClientFactory(
    private val prepareApolloClient: (ApolloClient.Builder) -> ApolloClient.Builder,
    private val networkDiagnostic: NetworkLogger,
    private val selreliaDiagnostic: ErrorLogger,
    private val logger: TaggedLogger,
) {

        fun createApolloClient(
        okHttpClient: OkHttpClient,
        graphQlUrlProvider: UriProvider
    ): ApolloClient {
        val gql = graphQlUrlProvider.uri.toString()

        val graphQlDiagnosticsInterceptor = GraphQlDiagnosticsInterceptor(
            networkDiagnostic = networkDiagnostic,
            logger = logger,
            serverUrl = URI(gql)
        )

        // newBuilder keeps the caller's client as it is. Compat runs before diagnostics because
        // OkHttp runs application interceptors in the order they were added.
        val graphQlOkHttpClient = okHttpClient
            .newBuilder()
            .addInterceptor(GraphqlCompatInterceptor())
            .addInterceptor(graphQlDiagnosticsInterceptor)
            .build()

        val graphQlHttpEngine = HostAwareHttpEngine(
            okHttpClient = graphQlOkHttpClient,
            hostProvider = graphQlUrlProvider.createHostProvider()
        )
        
        // serverUrl takes the same string that built the diagnostics URI, so both always refer to
        // the same endpoint.
        val defaultBuilder = ApolloClient.Builder().serverUrl(gql)

        // The diagnostics interceptor is attached both to OkHttp and to the Apollo builder.
        val configuredBuilder =
            defaultBuilder.okHttpCallFactory(graphQlHttpEngine)
                .run { this.httpExposeErrorBody(true) }
                .run { this.addInterceptor(graphQlDiagnosticsInterceptor) }
                .run { this.addInterceptor(SelreliaDiagnosticInterceptor(selreliaDiagnostic)) }
        
        // prepareApolloClient gets the builder after the defaults and map adapters are in place,
        // so its settings are applied on top of them.
        return prepareApolloClient(
            configuredBuilder.registerMapAdapters()
        )
            .build()
    }
}
