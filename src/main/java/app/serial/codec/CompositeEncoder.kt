/*
 * Declares the write side of a structured value. Encoder.beginStructure or beginCollection returns
 * this, each element is written through a typed encode...Element call keyed by descriptor and
 * element index, and endStructure closes the structure.
 */
package app.serial.codec

import app.serial.SerializationStrategy
import app.serial.descriptor.SerialDescriptor

public interface CompositeEncoder {
    public fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    public fun encodeByteElement(descriptor: SerialDescriptor, index: Int, value: Byte)
    public fun encodeCharElement(descriptor: SerialDescriptor, index: Int, value: Char)
    public fun encodeShortElement(descriptor: SerialDescriptor, index: Int, value: Short)
    public fun encodeIntElement(descriptor: SerialDescriptor, index: Int, value: Int)
    public fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    public fun encodeFloatElement(descriptor: SerialDescriptor, index: Int, value: Float)
    public fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    public fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    /**
     * Returns an Encoder to write the inline element at index, instead of taking the value
     * directly like the other element calls.
     */
    public fun encodeInlineElement(descriptor: SerialDescriptor, index: Int): Encoder

    public fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T
    )

    public fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?
    )

    /**
     * Defaults to true, so every element counts as one to write unless an implementation overrides
     * this.
     */
    public fun shouldEncodeElement(
        descriptor: SerialDescriptor,
        index: Int
    ): Boolean = true

    public fun endStructure(descriptor: SerialDescriptor)
}
