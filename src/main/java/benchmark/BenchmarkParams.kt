package benchmark

/**
 * Params a benchmark carries for one kind of reporter, which picks them out by type.
 */
interface BenchmarkParams
