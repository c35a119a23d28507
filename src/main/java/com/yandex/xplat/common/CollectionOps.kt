/*
 * Stateless helpers that build new lists, maps and sets from their inputs.
 */
package com.yandex.xplat.common

abstract class CollectionOps {
    companion object {
        fun <T> flatten(array: List<List<T>>): List<T> {
            return array.foldValues(
                { acc: List<T>, `val`: List<T> -> acc.plusAll(`val`) },
                mutableListOf()
            )
        }

        /**
         * forEachEntry passes the value before the key, so here k holds the value and v the key:
         * keys are mapped through transform, values are kept, and when two keys map to the same
         * result the last entry visited wins.
         */
        fun <K, V, R> invertBy(map: Map<K, V>, transform: (K) -> R): Map<R, V> {
            val result: MutableMap<R, V> = mutableMapOf()

            map.forEachEntry({ k, v ->
                result.putAndReturn(transform(v), k)
            })

            return result
        }

        fun <T> intersect(a: SetWrapper<T>, b: SetWrapper<T>): SetWrapper<T> {
            return SetWrapper(a.asIterable().filter { b.contains(it) })
        }
    }
}
