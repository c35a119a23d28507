package app.flags

/**
 * Paths of the flags files: the activated config the flags read, and the pending config a sync
 * wrote, which the next load moves into place.
 */
interface FlagsCache {
    val activatedConfigPath: String
    val pendingConfigPath: String
}
