/*
 * Stores a Uid as a plain string in kotlinx.serialization: serialize writes UidCodecs.encode, and
 * deserialize reads the string back through UidCodecs.fromString.
 */
package com.yandex.passport.internal.serialization

import com.yandex.passport.common.core.Uid
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Writes a uid as its UidCodecs string, so stored maps keyed by uid read back the same way.
 */
object UidSerializer : KSerializer<Uid> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Uid", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: Uid) = encoder.encodeString(UidCodecs.encode(value))

    override fun deserialize(decoder: Decoder): Uid {
        val value = decoder.decodeString()
        // fromString returns null for a string that does not split into exactly two
        // colon-separated parts, or whose value is not positive, e.g. "1:0". That null becomes a
        // SerializationException.
        return UidCodecs.fromString(value) ?: throw SerializationException("Not a uid: $value")
    }
}
