package com.yandex.xplat.common

/**
 * A callable wrapper that forwards each value unchanged to the supplied step-check function.
 */
internal class ResultMapper<T>(private val h: (T) -> Result2<PollingStep>) : (T) -> Result2<PollingStep> {

    override fun invoke(value: T): Result2<PollingStep> {
        return this.h(value)
    }
}
