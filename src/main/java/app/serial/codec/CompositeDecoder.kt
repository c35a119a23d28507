/*
 * Declares the element-by-element read side of a structured value. A Decoder's beginStructure
 * returns this. The caller asks decodeElementIndex which element comes next, reads that element
 * with the matching typed decode...Element call using the same descriptor and index, and finishes
 * with endStructure.
 */
package app.serial.codec

import app.serial.DeserializationStrategy
import app.serial.descriptor.SerialDescriptor
import app.serial.module.SerializersModule

public interface CompositeDecoder {
    public val serialModule: SerializersModule
    /**
     * Gives the position within descriptor of the next element to read; that number is what the
     * typed element reads below take as index.
     */
    public fun decodeElementIndex(descriptor: SerialDescriptor): Int
    public fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean
    public fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte
    public fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char
    public fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short
    public fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int
    public fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long
    public fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float
    public fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double
    public fun decodeStringElement(descriptor: SerialDescriptor, index: Int): String
    public fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder
    public fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T? = null
    ): T

    /**
     * Unlike decodeSerializableElement, the deserializer here is typed for T?, so it may yield
     * null, and previousValue has no default.
     */
    public fun <T: Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
        previousValue: T?
    ): T?

    public fun decodeSequentially(): Boolean = false

    // -1 means the size is not known in advance
    public fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1
    /**
     * Closes the structure that beginStructure opened and takes the same descriptor that opened
     * it.
     */
    public fun endStructure(descriptor: SerialDescriptor)
}
