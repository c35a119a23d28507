package app.bridarel

/**
 * Default listener; it is open so a subclass can react to payloads.
 */
open class NoopEventListener : LegalInfoMapper {
    override fun onEvent(_event: EventPayload) {
        // No operation by default
    }
}
