package benchmark

/**
 * Picks the params a benchmark of this name is reported with.
 */
interface BenchmarkEventMapper {
    fun mapEvent(name: String): BenchmarkParams?
}
