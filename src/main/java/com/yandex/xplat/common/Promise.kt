package com.yandex.xplat.common

/**
 * A value of T, or an error, that becomes known later. Handlers are chained: the plain ones map
 * the value (or error) to a new value, the flat ones to a new promise whose outcome is passed on.
 */
abstract class Promise<T> {
    abstract fun <R> then(onResolved: (T) -> R, onRejected: ((StorageException) -> R)?): Promise<R>
    fun <R> then(onResolved: (T) -> R): Promise<R> = then(onResolved, null)
    abstract fun catch(onRejected: (StorageException) -> T): Promise<T>
    abstract fun done(onRejected: (StorageException) -> Unit)
    abstract fun finally(onFinally: () -> Unit): Promise<T>
    abstract fun <R> flatThen(onResolved: (T) -> Promise<R>, onRejected: ((StorageException) -> Promise<R>)?): Promise<R>
    fun <R> flatThen(onResolved: (T) -> Promise<R>): Promise<R> = flatThen(onResolved, null)
    abstract fun flatCatch(onRejected: (StorageException) -> Promise<T>): Promise<T>
    abstract fun <R> flatMap(onResolved: (T) -> Promise<R>): Promise<R>
    abstract fun <R> map(onResolved: (T) -> R): Promise<R>
}
