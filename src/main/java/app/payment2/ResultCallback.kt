package app.payment2

/**
 * The answer of an asynchronous kit call: a value on success or an error, one of the two per call.
 */
interface ResultCallback<T, E> {
    fun onSuccess(value: T)

    fun onError(error: E)
}
