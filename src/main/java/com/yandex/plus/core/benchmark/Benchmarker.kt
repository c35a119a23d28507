package com.yandex.plus.core.benchmark

import benchmark.BenchmarkTimer

/**
 * Makes named benchmark timers and reports them once stopped.
 */
interface Benchmarker {
    fun benchmark(name: String): BenchmarkTimer

    fun report(benchmark: BenchmarkTimer)

    /** Extra values every report carries from now on. */
    fun setMetadataProvider(provider: () -> Map<String, Any?>)
}
