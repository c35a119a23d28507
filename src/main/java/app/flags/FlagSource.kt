package app.flags

/**
 * Where a flag configuration came from; FlagConfiguration records it, nothing in the flags reads
 * it back.
 */
interface FlagSource
