/*
 * Shared string constants: the event name prefix, the result suffixes, the error value and the
 * attribute keys for event ids, origin event ids and descriptions.
 */
package app.bridarel

abstract class BridarelConstants {
    companion object {
        val errorValue: String = "ERROR"
        /**
         * EventPayload.withPrefix prepends this, so "start" becomes "BRIDAREL_start".
         */
        val eventPrefix: String = "BRIDAREL_"
        val successSuffix: String = "_success"
        val failureSuffix: String = "_failure"
        val eventIdKey: String = "bridarel_id"
        val originEventIdKey: String = "origin_bridarel_id"
        val descriptionKey: String = "description"
    }
}
