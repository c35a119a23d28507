/*
 * Defines a contract for building a NetworkCall from two ChainRunner steps plus any number of
 * check callbacks, and a factory that turns a plain suspending block into a ChainRunner. The
 * produced runner passes its collector and value straight into the block inside
 * runSuspendCatching. Its failure path calls the caller's listener with the caught throwable and
 * the error type fixed when make was called.
 */
package app.coroutines

import Ec.a_2
import app.errors.ErrorTypeException
import app.errors.ErrorTypeException.ErrorType
import app.network.result.NetworkCall
import app.network.result.runSuspendCatching

interface HttpClient {

    interface ChainRunner {
        suspend fun handle(
            collector: a_2?,
            value: Any?,
            listener: (Throwable?, ErrorType?) -> ErrorTypeException?
        ): Any?
    }

    /**
     * Because checks is a vararg, callers may pass no checks at all.
     */
    fun create(chainRunner: ChainRunner, otherChainRunner: ChainRunner, vararg checks: () -> Unit) : NetworkCall

    companion object Factory {

        fun make(
            defaultErrorType: ErrorType,
            block: suspend (collector: a_2?, value: Any?) -> Any?
        ): ChainRunner {
            return CatchingHandler(defaultErrorType, block)
        }

        // Runs the block and maps any failure through the listener with the default error type.
        private class CatchingHandler(
            private val defaultErrorType: ErrorType,
            private val block: suspend (collector: a_2?, value: Any?) -> Any?
        ) : ChainRunner {

            override suspend fun handle(
                collector: a_2?,
                value: Any?,
                listener: (Throwable?, ErrorType?) -> ErrorTypeException?
            ): Any? {
                return runSuspendCatching(
                    { ex -> handleError(listener, ex) },
                    {
                        block(collector, value)
                    }
                )
            }

            private fun handleError(
                listener: (Throwable?, ErrorType?) -> ErrorTypeException?,
                ex: Throwable
            ): ErrorTypeException? {
                // The throwable's own type is not inspected, so every failure reaching this point
                // is paired with the same defaultErrorType.
                return listener.invoke(ex, defaultErrorType)
            }
        }
    }
}
