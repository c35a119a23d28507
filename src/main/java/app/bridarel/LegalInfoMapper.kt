package app.bridarel

/**
 * Receives each event payload the passthrough sends.
 */
interface LegalInfoMapper {
    fun onEvent(_event: EventPayload)
}
