/*
 * Declares the read side for single values: primitives, strings, enums and null markers, plus
 * beginStructure to move to a CompositeDecoder for structured values.
 */
package app.serial.codec

import app.serial.DeserializationStrategy
import app.serial.descriptor.SerialDescriptor
import app.serial.module.SerializersModule

public interface Decoder {
    public val serialModule: SerializersModule
    public fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
    public fun decodeBoolean(): Boolean
    public fun decodeByte(): Byte
    public fun decodeShort(): Short
    public fun decodeInt(): Int
    public fun decodeLong(): Long
    public fun decodeFloat(): Float
    public fun decodeDouble(): Double
    public fun decodeChar(): Char
    public fun decodeString(): String
    public fun decodeNull(): Nothing?
    public fun decodeNotNullMark(): Boolean
    public fun decodeInline(descriptor: SerialDescriptor): Decoder
    /**
     * By default this decoder is handed to the deserializer, which then calls back into the decode
     * methods here to build the value.
     */
    public fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        deserializer.deserialize(this)
    public fun decodeEnum(enumDescriptor: SerialDescriptor): Int
}
