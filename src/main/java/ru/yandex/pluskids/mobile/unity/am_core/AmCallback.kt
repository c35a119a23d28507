package ru.yandex.pluskids.mobile.unity.am_core

/**
 * Интерфейс, который следует имплементировать в обратном вызове
 */
interface AmCallback<in T> {
    /**
     * `in T` lets a callback for a supertype accept narrower results.
     */
    fun onComplete(result: T): Unit
}
