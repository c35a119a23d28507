/*
 * Runs one network call as three nested interceptor chains: an outer chain around the whole call,
 * a get chain that reads from the source, and a map chain that transforms what was read. execute
 * registers the error type, builds the interceptors and runs the outer chain; its last link is
 * runRawInterceptors, which runs the get chain and, only on success, feeds the data into the map
 * chain. runChain builds each chain the same way and tags exceptions with a stage-specific error
 * type. Bridge interceptors also reach the source client through a CallContext that
 * ContextualCallFactory attaches to its calls.
 */
package app.client

import app.errors.ErrorReporter
import app.errors.ErrorTypeRegistration
import app.errors.NetworkException
import app.network.result.NetworkCall
import app.network.result.Result
import app.network.result.asResult
import app.network5.HttpClientFactory
import okhttp3.Request
import okhttp3.Call
import payment.interceptor.CallInterceptor
import payment.interceptor.InterceptorChain
import payment.interceptor.NetworkInterceptor

/**
 * The first value of sourceWithCallFactory is passed, paired with a per-call client, as the input
 * of the get chain. The get and map runners are the last links of their chains.
 */
@PublishedApi
internal class ChainedNetworkCall(
    private val sourceWithCallFactory: Pair<Any?, HttpClientFactory<CallContext>>,
    private val get: HttpClient.ChainRunner,
    private val map: HttpClient.ChainRunner,
    private val interceptorFactories: List<() -> CallInterceptor?>,
    private val errorReporter: ErrorReporter,
    private val exceptionAdapter: NetworkException.ExceptionFactory,
) : NetworkCall {

    /**
     * Each stage gets its own adapter, so a throw in the outer chain becomes OtherError, in the
     * get chain SourceError and in the map chain MappingError.
     */
    private fun createErrorThrownDuringCall(
        errorType: NetworkException.ErrorType,
    ): (Throwable) -> NetworkException = { ex ->
        exceptionAdapter.adapt(ex, errorType)
    }

    // ====== Public entry ======

    override suspend fun execute(context: FlowCollector): Result<Any?> {

        // ====== Register error type execution ======

        ErrorTypeRegistration.registerErrorType(
            networkContext = context,
            errorReporter = errorReporter,
        )

        // ====== Raw source chain components ======

        val rawNetworkInterceptors = interceptorFactories.mapNotNull { it() }
        // The factories run on every execute, so each call gets new interceptor instances, and
        // factories that return null are dropped. This one list serves all three stages:
        // interceptCall here, then interceptGet and interceptMap in runRawInterceptors.
        val interceptCallFunctions = rawNetworkInterceptors.map { interceptor ->
            interceptor::interceptCall
        }

        // ====== Raw execution chain ======

        return runChain(
            context = context,
            input = Unit,
            chainRunner = { ctx, _ ->
                runRawInterceptors(context = ctx, interceptors = rawNetworkInterceptors)
            },
            interceptors = interceptCallFunctions,
            errorType = NetworkException.ErrorType.OtherError
        )
    }

    /**
     * Called only as the final link of the outer chain, so every interceptCall has had its turn
     * before the source is read.
     */
    private suspend fun runRawInterceptors(
        context: FlowCollector,
        interceptors: List<CallInterceptor>,
    ): Result<Any?> {
        // Only BridgeInterceptor instances get raw and application delegates. Other interceptors
        // take part only through interceptGet and interceptMap.
        val rawJavaInterceptors = interceptors.filterIsInstance<BridgeInterceptor>()
        val rawJavaInterceptCallInterceptors = rawJavaInterceptors.map { interceptor ->
            RawInterceptorDelegate(interceptor)
        }
        val rawJavaInterceptGetInterceptors = rawJavaInterceptors.map { interceptor ->
            ApplicationInterceptorDelegate(interceptor)
        }
        // Both delegate lists have the same length and order as the bridge interceptors they wrap.
        val rawJavaContext = CallContext(
            networkContext = context,
            rawInterceptors = rawJavaInterceptCallInterceptors,
            applicationInterceptors = rawJavaInterceptGetInterceptors
        )

        // The client is rebuilt for each call so that it carries this call's CallContext.
        val sourceClient = ContextualCallFactory(sourceWithCallFactory.second, rawJavaContext)

        // ====== Source ======

        val sourceCallFactory = sourceWithCallFactory.first to sourceClient

        // ====== Get components ======

        val interceptGetFunctions = interceptors.map { interceptor ->
            interceptor::interceptGet
        }

        // ====== Get execution chain ======

        val getResult = runChain(
            context = context,
            input = sourceCallFactory,
            chainRunner = { ctx, input ->
                get.run(ctx, input, exceptionAdapter::adapt)
            },
            interceptors = interceptGetFunctions,
            errorType = NetworkException.ErrorType.SourceError
        )

        // A failed get chain returns its error at once, and the map chain never runs. On success,
        // the get data becomes the map input.
        val mappedInput = when (getResult) {
            is Result.Success -> getResult.data
            is Result.Failure -> return getResult.error.asResult()
        }

        // ====== Map components ======

        val interceptMapFunctions = interceptors.map { interceptor ->
            interceptor::interceptMap
        }

        // ====== Map execution chain ======

        return runChain(
            context = context,
            input = mappedInput,
            interceptors = interceptMapFunctions,
            chainRunner = { ctx, input ->
                map.run(ctx, input, exceptionAdapter::adapt)
            },
            errorType = NetworkException.ErrorType.MappingError
        )
    }

    // ====== Shared generic runner ======

    private suspend fun runChain(
        context: FlowCollector,
        input: Any?,
        chainRunner: suspend (FlowCollector, Any?) -> Any?,
        interceptors: List<suspend (NetworkInterceptor.Chain) -> Any?>,
        errorType: NetworkException.ErrorType,
    ): Result<Any?> {

        // With interceptors A and B, the links are [A, B, finalInvoker]. Index 0 starts the chain
        // at A.
        val chainInterceptors = interceptors.map { interceptor ->
            FunctionInterceptorAdapter(interceptor = interceptor)
        }

        // The stage runner is always the last link, so it runs only if every interceptor before it
        // proceeds.
        val finalInvoker = ChainInvokerAdapter(invoker = chainRunner)

        val chain = InterceptorChain(
            networkContext = context,
            initialInput = input,
            interceptors = chainInterceptors + finalInvoker,
            index = 0,
            exceptionCreator = createErrorThrownDuringCall(errorType),
            isRawLayer = true
        )

        // The same input is passed here and as initialInput.
        return chain.proceed(input = input)
    }

    /**
     * This link never proceeds. It returns the runner's result using the chain's current context
     * and input, which earlier interceptors may have replaced.
     */
    private class ChainInvokerAdapter(
        private val invoker: suspend (FlowCollector, Any?) -> Any?,
    ) : NetworkInterceptor {
        override suspend fun intercept(request: NetworkInterceptor.Chain): Any? {
            return invoker(request.context, request.input)
        }
    }

    /**
     * The wrapped function reference decides for itself whether to proceed down the chain.
     */
    private class FunctionInterceptorAdapter(
        private val interceptor: suspend (NetworkInterceptor.Chain) -> Any?,
    ) : NetworkInterceptor {
        override suspend fun intercept(request: NetworkInterceptor.Chain): Any? {
            return interceptor(request)
        }
    }

    // ====== CallContext ======

    data class CallContext(
        val networkContext: FlowCollector,
        val rawInterceptors: List<NetworkInterceptor>,
        val applicationInterceptors: List<NetworkInterceptor>,
    )

    // Runs every call of the wrapped factory with the stored call context and hands the block
    // the network context kept in that call context.
    private class ContextualCallFactory(
        private val callFactory: HttpClientFactory<CallContext>,
        private val callContext: CallContext,
    ) : HttpClientFactory<FlowCollector> {
        fun callWithContext(context: FlowCollector, block: suspend (FlowCollector) -> Any?): Any? {
            val contextBlock = ContextBlock(block)
            val executeFunction: suspend (CallContext) -> Any? = contextBlock::invokeWith
            return callFactory.execute2(context = callContext, block = executeFunction)
        }

        /**
         * The cast back to T holds because callWithContext returns whatever the block returns.
         */
        override fun <T> execute2(context: FlowCollector, block: suspend (FlowCollector) -> T): T {
            @Suppress("UNCHECKED_CAST")
            return callWithContext(context, block as suspend (FlowCollector) -> Any?) as T
        }

        /**
         * newCall passes straight through and attaches no CallContext; only execute2 does.
         */
        override fun newCall(request: Request): Call = callFactory.newCall(request)
    }

    /**
     * Turns a block that takes a FlowCollector into one that takes a CallContext, so it fits the
     * wrapped factory's execute2.
     */
    private class ContextBlock<T>(
        private val state: suspend (FlowCollector) -> T,
    ) {
        suspend fun invokeWith(callContext: CallContext): T {
            return state(callContext.networkContext)
        }
    }

    /**
     * Exposes the bridge's raw hook as a NetworkInterceptor for CallContext.rawInterceptors.
     */
    private class RawInterceptorDelegate(
        private val bridge: BridgeInterceptor,
    ) : NetworkInterceptor {
        override suspend fun intercept(request: NetworkInterceptor.Chain): Any? {
            return bridge.interceptRaw(request)
        }
    }

    /**
     * Exposes the bridge's application hook for CallContext.applicationInterceptors.
     */
    private class ApplicationInterceptorDelegate(
        private val bridge: BridgeInterceptor,
    ) : NetworkInterceptor {
        override suspend fun intercept(request: NetworkInterceptor.Chain): Any? {
            return bridge.interceptApplication(request)
        }
    }
}
