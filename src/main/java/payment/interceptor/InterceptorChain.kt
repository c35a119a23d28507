/*
 * Runs a list of interceptors as a chain: each node holds an index, and proceed() takes the
 * interceptor at that index and calls its intercept() with a new node one step further on,
 * carrying the new input. Errors from either step go through adaptException and come back as
 * failure Results rather than being thrown.
 */
package payment.interceptor

import app.network.context.ExecutionContext
import app.network.result.Result
import app.network.result.asResult
import app.network.result.runSuspendCatching

internal class InterceptorChain(
    override val context: ExecutionContext,
    override val input: Any,
    private val interceptors: List<Interceptor>,
    private val index: Int,
    private val adaptException: (Throwable) -> Throwable,
    private val failFast: Boolean,
) : Interceptor.Chain {

    /**
     * Counted per node, so each interceptor's own chain object tracks how often it called
     * proceed().
     */
    private var callCount = 0

    private fun withInput(input: Any, index: Int): Interceptor.Chain =
        InterceptorChain(context, input, interceptors, index, adaptException, failFast)

    /**
     * Выдаёт перехватчик текущего шага; исключения оборачиваются через [adaptException].
     */
    private suspend fun proceedChain(): Result<Interceptor> = runSuspendCatching(adaptException) {
        // Proceeding past the last interceptor fails here, and the thrown error becomes a failure
        // Result.
        check(index < interceptors.size)

        // Proceeding more than once is allowed only in failFast mode
        if (!failFast && callCount != 0)
            error("interceptor ${interceptors[index]} must call proceed() exactly once")

        callCount++
        interceptors[index]
    }

    private suspend fun interceptStep(input: Any?, interceptor: Interceptor) =
        runSuspendCatching(adaptException) {
            // A null input fails this cast inside the catch, so it also ends as a failure.
            interceptor.intercept(withInput(input as Any, index + 1))
        }.let {
            when (it) {
                is Result.Success -> it.data
                is Result.Failure -> it.error.asResult()
            }
        }

    override suspend fun proceed(input: Any?): Result<Any?> =
        when (val it = proceedChain()) {
            is Result.Success -> interceptStep(input, it.data)
            is Result.Failure -> it.error.asResult()
        }
}
