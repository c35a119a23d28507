/*
 * Collection helpers as top-level extension functions, compiled into a JVM class named ListUtils.
 * The non-mutating helpers build new lists or single values. Only removeLastOrNull and sortWith
 * change the receiver.
 */
@file:JvmName("ListUtils")

package com.yandex.xplat.common

import kotlin.math.max
import kotlin.math.min

fun <T> List<T>.plusAll(c: Collection<T>): List<T> {
    return toMutableList().apply {
        addAll(c)
    }
}

fun <T> Iterable<T>.filterWith(predicate: (T) -> Boolean): List<T> {
    val result = ArrayList<T>()
    for (element in this) if (predicate(element)) result.add(element)
    return result
}

fun <T> List<T>.filterIndexed(predicate: (T, Int) -> Boolean): List<T> {
    // The caller's predicate takes the item first and the index second, the reverse of the
    // standard library's order.
    return asIterable().filterIndexed { index, item -> predicate(item, index) }.toMutableList()
}

fun <T> List<T>.joinToString(separator: String): String {
    return asIterable().joinToString(separator)
}

fun <T> MutableList<T>.removeLastOrNull(): T? = if (isEmpty()) null else removeAt(size - 1)

/**
 * The initial value comes after the folding function, and an empty list returns initial unchanged.
 */
fun <T, R> List<T>.foldValues(f: (accumulator: R, T) -> R, initial: R): R {
    var accumulator = initial
    for (element in this) accumulator = f(accumulator, element)
    return accumulator
}

// Negative indices count from the end of the list; a null end index means the list size.
fun <T> List<T>.subList(fromIndex: Int, toIndex: Int?): List<T> {
    val _elementCount = size
    var fromIndex = fromIndex
    fromIndex = if (fromIndex < 0) max(0, fromIndex + _elementCount) else fromIndex
    var toIndex = toIndex ?: _elementCount
    // A negative end index is not clamped at zero, but the fromIndex < toIndex check below then
    // yields an empty list.
    toIndex = if (toIndex < 0) toIndex + _elementCount else min(toIndex, _elementCount)
    // For a list of five, subList(-2, null) gives from 3 and to 5, so items 3 and 4. subList(1,
    // -1) gives items 1 to 3. A start at or past the end gives an empty list.
    return if (fromIndex < toIndex) slice(fromIndex until toIndex).toMutableList() else ArrayList()
}

fun <T> MutableList<T>.sortWith(comparator: (T, T) -> Int): List<T> {
    // Sorts in place and returns the same list, not a copy.
    sortWith(Comparator { l, r -> comparator(l, r) })
    return this
}
