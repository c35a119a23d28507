package animation

/**
 * Holds a pair of primitive floating point numbers packed within a single [Long].
 * Each 32 bits from [Long] represent one [Float] element.
 */
@JvmInline
internal value class PackedFloats(private val packedValue: Long) {
    /**
     * High 32 bits hold the first float; the low 32 bits hold the second.
     */
    fun unpackFirst() =
        Float.fromBits((packedValue shr Integer.SIZE).toInt())

    fun unpackSecond() = Float.fromBits(packedValue.toInt())
}
