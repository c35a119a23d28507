package app.network4

import adapters.PersonalDataAdapters
import analytics4.ErrorLogger
import analytics4.NetworkLogger
import app.endpoints.HostProviderFactory
import app.endpoints.UriProvider
import app.graphql.GraphQlDiagnosticsInterceptor
import app.graphql.SelreliaDiagnosticInterceptor
import app.network.interceptors.GraphqlCompatInterceptor
import httpengine.HostAwareHttpEngine
import log.TaggedLogger
import okhttp3.OkHttpClient
import java.net.URI

class ApolloClientFactory(
    private val prepareApolloClient: (L2.b_2.a_2) -> L2.b_2.a_2,
    private val networkDiagnostic: NetworkLogger,
    private val selreliaDiagnostic: ErrorLogger,
    private val logger: TaggedLogger,
) {

        fun createApolloClient(
        okHttpClient: OkHttpClient,
        graphQlUrlProvider: UriProvider
    ): L2.b_2 {
        // The same string feeds the diagnostics interceptor and the builder, so both report one
        // address.
        val gql = graphQlUrlProvider.uri.toString()

        val graphQlDiagnosticsInterceptor = GraphQlDiagnosticsInterceptor(
            diagnostic = networkDiagnostic,
            logger = logger,
            url = URI(gql)
        )

        // newBuilder shares the caller's client setup, but the added interceptors apply only to
        // this GraphQL client.
        val graphQlOkHttpClient = okHttpClient
            .newBuilder()
            .addInterceptor(GraphqlCompatInterceptor())
            .addInterceptor(graphQlDiagnosticsInterceptor)
            .build()

        // The host provider comes from the same UriProvider as the URL above.
        val graphQlHttpEngine = HostAwareHttpEngine(
            okHttpClient = graphQlOkHttpClient,
            hostProvider = HostProviderFactory.createHostProvider(graphQlUrlProvider)
        )
        
        val defaultBuilder = L2.b_2.a_2().m(gql)

        // The diagnostics interceptor is attached both to OkHttp and to the Apollo builder.
        val configuredBuilder =
            X2.b_2.a(defaultBuilder, graphQlHttpEngine)
                .run { this.l(true) }
                .run { this.b(graphQlDiagnosticsInterceptor) }
                .run { this.b(SelreliaDiagnosticInterceptor(selreliaDiagnostic)) }
        
        // prepareApolloClient receives the fully configured builder, so it can still adjust any of
        // this setup before the final call.
        return prepareApolloClient(
            PersonalDataAdapters.registerMapAdapters(configuredBuilder)
        )
            .c()
    }
}
