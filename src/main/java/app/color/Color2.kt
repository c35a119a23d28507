/*
 * Color2 holds an optional light and dark variant of a PlusColor and moves it two ways: as an
 * Android Parcelable and through kotlinx.serialization. On the parcel side, writeToParcel writes
 * light then dark, and PlusThemedColorCreator reads them back in that same order. On the
 * serialization side, the serializer is built from the element type's serializer, encoding goes
 * through the companion's writeSelf, and decoding records which fields arrived in a bitmask.
 * Equality and hashing cover both variants.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.color

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public class Color2<T : PlusColor> public constructor(
    public override val light: T?,
    public override val dark: T?,
) : PlusThemedColor<T>, Parcelable {

    /**
     * Returning 0 declares that the parcel contains no special objects such as file descriptors.
     */
    public override fun describeContents(): Int = 0

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Color2<*>) return false
        if (light != other.light) return false
        if (dark != other.dark) return false
        return true
    }

    public override fun hashCode(): Int {
        // A null variant counts as 0; for example, light hashing to 5 with dark null gives 5 * 31
        // + 0 = 155.
        return ((light?.hashCode() ?: 0) * 31) + (dark?.hashCode() ?: 0)
    }

    public override fun toString(): String {
        return "PlusThemedColor(light=$light, dark=$dark)"
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel, or light and dark would
        // swap on unparceling.
        dest.writeParcelable(light, flags)
        dest.writeParcelable(dark, flags)
    }

    public class PlusThemedColorSerializer<T : PlusColor>(
        private val typeSerial0: KSerializer<T>
    ) : GeneratedSerializer<Color2<T>> {
        /**
         * Both elements are added as non-optional, so a missing key makes deserialize fail instead
         * of defaulting to null.
         */
        public override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
            serialName = "com.yandex.plus.core.data.common.PlusThemedColor", generatedSerializer = this, elementsCount = 2
        ).apply {
            addElement("light", false)
            addElement("dark", false)
        }

        /**
         * The element serializer is wrapped as nullable because both properties accept null, which
         * is encoded explicitly.
         */
        public override fun childSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0.nullable, typeSerial0.nullable)

        public override fun typeParametersSerializers(): Array<KSerializer<*>> = arrayOf(typeSerial0)

        public override fun deserialize(decoder: Decoder): Color2<T> {
            val serialDesc = descriptor
            val input = decoder.beginStructure(serialDesc)
            var light: T?
            var dark: T?
            var seen0: Int
            // In sequential mode the format delivers elements in declaration order, so both are
            // read directly and marked seen with mask 3.
            if (input.decodeSequentially()) {
                light = input.decodeNullableSerializableElement(serialDesc, 0, typeSerial0, null)
                dark = input.decodeNullableSerializableElement(serialDesc, 1, typeSerial0, null)
                seen0 = 3
            } else {
                var decoding = true
                seen0 = 0
                light = null
                dark = null
                while (decoding) {
                    when (val index = input.decodeElementIndex(serialDesc)) {
                        CompositeDecoder.DECODE_DONE -> decoding = false
                        0 -> {
                            // The previously decoded value is passed in as the old value if the
                            // key appears more than once.
                            light = input.decodeNullableSerializableElement(serialDesc, 0, typeSerial0, light)
                            // Bit 1 marks light and bit 2 marks dark, so seeing both yields 3.
                            seen0 = seen0 or 1
                        }
                        1 -> {
                            dark = input.decodeNullableSerializableElement(serialDesc, 1, typeSerial0, dark)
                            seen0 = seen0 or 2
                        }
                        else -> throw UnknownFieldException(index)
                    }
                }
            }
            input.endStructure(serialDesc)
            // Both "light" and "dark" are required
            if (3 != (seen0 and 3)) {
                // For example, if only light was present, seen0 is 1 and 1 and 3 is 1, not 3, so
                // this reports the missing dark field.
                throwMissingFieldException(seen0, 3, serialDesc)
            }
            return Color2(light = light, dark = dark)
        }

        public override fun serialize(encoder: Encoder, `value`: Color2<T>) {
            val serialDesc = descriptor
            val output = encoder.beginStructure(serialDesc)
            // Field writing is delegated to the static writeSelf so that element indices and order
            // stay tied to the descriptor.
            Color2.writeSelf(`value`, output, serialDesc, typeSerial0)
            output.endStructure(serialDesc)
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<Color2<*>> = PlusThemedColorCreator()

        /**
         * A type-parameter serializer must be supplied because the element type T is generic.
         */
        public fun <T : PlusColor> serializer(typeSerial0: KSerializer<T>): KSerializer<Color2<T>> =
            Color2.PlusThemedColorSerializer(typeSerial0)

        @JvmStatic
        public fun <T : PlusColor> writeSelf(
            self: Color2<T>,
            output: CompositeEncoder,
            serialDesc: SerialDescriptor,
            typeSerial0: KSerializer<T>,
        ) {
            output.encodeNullableSerializableElement(serialDesc, 0, typeSerial0, self.light)
            output.encodeNullableSerializableElement(serialDesc, 1, typeSerial0, self.dark)
        }
    }

    public class PlusThemedColorCreator : Parcelable.Creator<Color2<*>> {

        public override fun createFromParcel(parcel: Parcel): Color2<*> {
            // Color2's class loader is used to resolve the concrete PlusColor classes stored in
            // the parcel; a null that was written reads back as null.
            return Color2(
                light = parcel.readParcelable<PlusColor>(Color2::class.java.classLoader),
                dark = parcel.readParcelable<PlusColor>(Color2::class.java.classLoader)
            )
        }

        /**
         * Array slots start as null, as Parcelable.Creator expects.
         */
        public override fun newArray(size: Int): Array<Color2<*>?> = arrayOfNulls(size)
    }
}
