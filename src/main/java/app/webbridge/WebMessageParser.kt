package app.webbridge

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class WebMessageParser(private val json: Json) : MessageParser {
    // Tries the external format first, then the core format, and otherwise keeps the raw message
    override fun parse(webMessage: String): ParsedMessage =
        decode(PlusExternalMessage.serializer(), webMessage).getOrNull()
            ?: decode(PlusCoreMessage.serializer(), webMessage).getOrNull()
            ?: ParsedMessage.Unrecognized(webMessage)

    /**
     * Any exception thrown while decoding becomes a failed result, so parse moves on to the next
     * format instead of throwing.
     */
    private fun <T : Any> decode(
        deserializer: DeserializationStrategy<T>,
        webMessage: String
    ) = runCatching {
        json.decodeFromString(deserializer, webMessage)
    }
}
