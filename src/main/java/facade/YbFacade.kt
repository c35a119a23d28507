package facade

/**
 * The host's screen that issues a bank card to the user (handed in to the pay core, may be
 * absent); [open] suspends until that screen ends.
 */
interface YbFacade {
    suspend fun open(): YbResult
}
