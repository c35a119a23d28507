/*
 * Builds NetworkCall objects from two suspend steps, a get and a map, over a bound RequestFactory.
 * createClient binds the default factory to an HttpClient and its interceptor factories, then
 * wraps the result in InterceptingClient. That client's query goes through Helper.queryWithMap to
 * ClientHelper.buildQuery. buildQuery adapts get to a pair-taking form and calls create, which
 * hands it to the bound factory. queryMapped reaches the same path by calling query with an
 * identity map.
 */
package app.client

import app.flow.FlowCollector
import app.network.http.HttpClient
import app.network.result.NetworkCall
import app.network.result.RequestFactory
import app.network.result.RequestFactory.BoundRequestFactory
import app.network5.HttpClientFactory

interface SuspendingClient : RequestFactory {

    fun query(
        get: suspend (HttpClientFactory, Any?) -> Any?,
        map: suspend (HttpClientFactory, Any?) -> Any?
    ): NetworkCall

    interface QueryClient : SuspendingClient, BoundRequestFactory {

        fun queryMapped(get: suspend (HttpClientFactory, Any?) -> Any?): NetworkCall

        object Helper {

            fun queryWithGet(
                client: QueryClient,
                get: suspend (HttpClientFactory, Any?) -> Any?
            ): NetworkCall {
                // Passes the fetched value through unchanged.
                val nested: suspend (HttpClientFactory, Any?) -> Any? =
                    { _: HttpClientFactory, value: Any? -> value }
                // With this map, queryMapped(get) behaves like query(get, identity) and so also
                // ends in buildQuery.
                return client.query(get, nested)
            }

            fun queryWithMap(
                client: QueryClient,
                get: suspend (HttpClientFactory, Any?) -> Any?,
                map: suspend (HttpClientFactory, Any?) -> Any?
            ): NetworkCall {
                // The shared builder does the adaptation, so query and queryMapped differ only in
                // the map they supply.
                return ClientHelper.buildQuery(client, get, map)
            }
        }
    }

    object ClientHelper {

        fun buildQuery(
            client: SuspendingClient,
            get: suspend (HttpClientFactory, Any?) -> Any?,
            map: suspend (HttpClientFactory, Any?) -> Any?
        ): NetworkCall {
            // Runs [get] on the pair's value inside the pair's collector.
            val wrapper: suspend (HttpClientFactory, Pair<Any?, FlowCollector>) -> Any? =
                { factory, pair ->
                    val value = pair.first
                    val collector = pair.second
                    collector.execute(factory) { get(factory, value) }
                }
            // create receives the wrapper, not get itself. The factory therefore has to supply a
            // value and collector pair, and get runs inside collector.execute with that factory.
            return client.create(wrapper, map)
        }
    }

    companion object {

        fun createClient(
            client: HttpClient,
            vararg interceptorFactories: Function0<*>
        ): QueryClient {
            // The spread operator passes each interceptor factory to bind as its own vararg
            // element, keeping their order.
            val inner = RequestFactory.DEFAULT.bind(client, *interceptorFactories)
            return InterceptingClient(inner)
        }

        /**
         * Adds no logic of its own: query and queryMapped re-enter the helpers with this client,
         * and only create reaches the delegate.
         */
        private class InterceptingClient(
            private val delegate: BoundRequestFactory
        ) : QueryClient {

            override fun query(
                get: suspend (HttpClientFactory, Any?) -> Any?,
                map: suspend (HttpClientFactory, Any?) -> Any?
            ): NetworkCall {
                return QueryClient.Helper.queryWithMap(this, get, map)
            }

            override fun queryMapped(
                get: suspend (HttpClientFactory, Any?) -> Any?
            ): NetworkCall {
                return QueryClient.Helper.queryWithGet(this, get)
            }

            override fun create(
                get: suspend (HttpClientFactory, Pair<Any?, FlowCollector>) -> Any?,
                map: suspend (HttpClientFactory, Any?) -> Any?
            ): NetworkCall {
                // Every call built through this client ends here, on the factory bound in
                // createClient.
                return delegate.create(get, map)
            }
        }
    }
}
