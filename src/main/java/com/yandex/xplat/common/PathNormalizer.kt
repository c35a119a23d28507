/*
 * Joins and normalizes separator-delimited paths without touching any file system. join drops
 * empty parts, glues the rest with the separator and normalizes the result. normalize splits on
 * the separator, folds the parts into a component list through addComponent, then restores a
 * leading separator for absolute input and a trailing one for directory input.
 */
package com.yandex.xplat.common

open class PathNormalizer(open val separator: String = "/") : PathJoiner {
    override fun join(paths: List<String>): String {
        val name = paths.filterWith { item -> item.isNotEmpty() }.joinToString(separator)
        // Joining only empty strings, or an empty list, gives ".".
        return if (name.isNotEmpty()) normalize(name) else "."
    }

    open fun startsWithSeparator(p: String): Boolean {
        return p.startsWith(separator)
    }

    open fun normalize(p: String): String {
        val isAbsolute = startsWithSeparator(p)
        val isDirectory = p.endsWith(separator)
        // For "/a/./b/../c/", the parts "", "a", ".", "b", "..", "c", "" fold to [a, c], giving
        // "/a/c/".
        val components = p.split(separator).foldValues<String, MutableList<String>>(
            { acc, component -> addComponent(component, acc, isAbsolute) },
            mutableListOf()
        )

        // Paths that collapse to nothing become "/" when absolute, or "." or "./" when relative.
        if (components.isEmpty()) {
            return if (isAbsolute) {
                separator
            } else {
                "." + if (isDirectory) separator else ""
            }
        }

        var joined = components.joinToString(separator)
        if (isDirectory) {
            joined += separator
        }

        return if (isAbsolute) separator + joined else joined
    }

    private fun addComponent(
        component: String,
        accumulator: MutableList<String>,
        isAbsolute: Boolean
    ): MutableList<String> {
        return when (component) {
            "" -> {
                accumulator
            }
            "." -> {
                accumulator
            }
            ".." -> {
                // In an absolute path ".." cannot climb above the root: "/.." removes nothing from
                // the empty list and normalizes to "/".
                if (isAbsolute) {
                    accumulator.removeLastOrNull()
                    accumulator
                } else {
                    // A relative ".." cancels the last real component but stacks on a previous
                    // ".." or an empty list. For example, "../a/../.." becomes "../..".
                    if (accumulator.size > 0 && accumulator[accumulator.size - 1] != "..") {
                        accumulator.removeLastOrNull()
                        accumulator
                    } else {
                        accumulator.add("..")
                        accumulator
                    }
                }
            }
            else -> {
                accumulator.add(component)
                accumulator
            }
        }
    }
}
