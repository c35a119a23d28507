/*
 * Collection helpers: one filters elements by a runtime Class into a given or new list, and one
 * reverses a mutable list in place.
 */
package collections

import java.util.Collections

fun <C : MutableCollection<Any?>> Iterable<Any?>.filterIsInstanceTo(
    destination: C,
    klass: Class<*>
): C {
    // Source order is kept, and nulls are never added because Class.isInstance(null) is false.
    for (element in this) if (klass.isInstance(element)) destination += element
    return destination
}

fun Iterable<Any?>.filterIsInstance(klass: Class<*>): List<Any?> {
    return filterIsInstanceTo(ArrayList<Any?>(), klass)
}

fun <T> MutableList<T>.reverseInPlace() = Collections.reverse(this)
