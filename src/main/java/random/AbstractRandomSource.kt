package random

import java.util.Random

/** A source of random numbers: ints in a range and the Random behind them. */
abstract class AbstractRandomSource {
    /** A number from [from] (inclusive) to [until] (exclusive). */
    abstract fun nextIntInRange(from: Int, until: Int): Int

    abstract fun getRandom(): Random
}
