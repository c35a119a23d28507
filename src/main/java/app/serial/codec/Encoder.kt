/*
 * Declares the write side for single values and mirrors Decoder. Serializers call these methods,
 * and structured values move to a CompositeEncoder through beginStructure or beginCollection.
 */
package app.serial.codec

import app.serial.SerializationStrategy
import app.serial.descriptor.SerialDescriptor
import app.serial.module.SerializersModule

public interface Encoder {
    public val serialModule: SerializersModule
    public fun encodeBoolean(value: Boolean)
    public fun encodeByte(value: Byte)
    public fun encodeShort(value: Short)
    public fun encodeInt(value: Int)
    public fun encodeLong(value: Long)
    public fun encodeFloat(value: Float)
    public fun encodeDouble(value: Double)
    public fun encodeChar(value: Char)
    public fun encodeString(value: String)
    public fun encodeEnum(enumDescriptor: SerialDescriptor, index: Int)
    public fun encodeInline(descriptor: SerialDescriptor): Encoder
    public fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder

    /**
     * By default collectionSize is ignored and the call is the same as beginStructure.
     */
    public fun beginCollection(
        descriptor: SerialDescriptor,
        collectionSize: Int
    ): CompositeEncoder = beginStructure(descriptor)

    public fun <T> encodeSerializableValue(serializer: SerializationStrategy<T>, value: T) {
        serializer.serialize(this, value)
    }

    public fun encodeNull()
    public fun encodeNotNullMark() {}

    /**
     * The value is written in one of two ways: the serializer receives it directly, or a null mark
     * (encodeNull) is written, or a not-null mark followed by the value.
     */
    public fun <T : Any> encodeNullableSerializableValue(
        serializer: SerializationStrategy<T>,
        value: T?
    ) {
        // A nullable descriptor lets the serializer handle null itself
        if (serializer.descriptor.isNullable) {
            // The unchecked cast widens the serializer to T?, so value can be passed as it is,
            // null or not, without the marker step below.
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer as SerializationStrategy<T?>, value)
            return
        }

        if (value == null) {
            encodeNull()
        } else {
            encodeNotNullMark()
            encodeSerializableValue(serializer, value)
        }
    }

}
