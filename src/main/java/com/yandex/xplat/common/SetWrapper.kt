/*
 * Set wrapper whose secondary constructors copy their source, while the primary constructor shares
 * the set it is given.
 */
package com.yandex.xplat.common

class SetWrapper<T>(val values: MutableSet<T> = mutableSetOf()) {
    constructor(iterable: Iterable<T>) : this(iterable.toMutableSet())

    constructor(other: SetWrapper<T>) : this(other.values.toMutableSet())

    /**
     * Returns the underlying set itself, not a Boolean or the wrapper.
     */
    fun add(o: T) = values.also { it.add(o) }

    fun forEach(action: (T) -> Unit) {
        for (obj in this.asIterable()) action(obj)
    }

    fun getSize(): Int {
        return this.values.size
    }

    fun contains(o: T): Boolean = values.contains(o)
    fun asIterable(): Iterable<T> = values
}
