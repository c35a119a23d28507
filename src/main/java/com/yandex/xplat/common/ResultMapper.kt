package com.yandex.xplat.common

/**
 * Adds nothing to h; invoke forwards the value and returns h's result.
 */
internal class ResultMapper(private val h: (Any?) -> Outcome) : (Any?) -> Outcome {

    override fun invoke(value: Any?): Outcome {
        return this.h(value)
    }
}
