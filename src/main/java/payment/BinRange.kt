package payment

/**
 * A range of 8-digit card BINs, both ends included, as BinRangeBuilder parses them.
 */
class BinRange(val start: Int, val end: Int)
