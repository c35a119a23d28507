/*
 * Holds an optional light-theme URL and an optional dark-theme URL and carries them through
 * kotlinx.serialization and an Android Parcel. It also offers isValid, which asks
 * android.webkit.URLUtil about both strings. The nested Serializer declares elements "light"
 * (index 0) and "dark" (index 1). Encoding goes through the companion's writeSelf. Decoding
 * records which elements it saw in a bit mask, and the four-argument constructor rejects the
 * result unless both bits are set. The Parcel form is light followed by dark, and CREATOR must
 * read them in that order.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")

package app.color

import android.os.Parcel
import android.os.Parcelable
import android.webkit.URLUtil
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.SerializationConstructorMarker
import kotlinx.serialization.internal.throwMissingFieldException

public class PlusThemedUrl(public override val light: String?, public override val dark: String?) : Parcelable, PlusExternalModule {

    /**
     * deserialize is the only caller; it passes the mask in seen0 and a null marker, which this
     * constructor ignores. A payload with only "dark" gives seen0 = 2, and 2 and 3 = 2, which is
     * not 3, so it throws.
     */
    public constructor(seen0: Int, light: String?, dark: String?, serializationConstructorMarker: SerializationConstructorMarker?) : this(light, dark) {
        // Both fields are required: bits 0 and 1 of the seen mask must be set
        if (3 != (seen0 and 3)) {
            // Receives the seen mask, the required mask 3 and the descriptor, which holds the
            // element names that can be reported as missing.
            throwMissingFieldException(seen0, 3, Serializer.descriptor)
        }
    }

    // True when both the light and the dark URL are valid
    public val isValid: Boolean
        get() = URLUtil.isValidUrl(this.light) && URLUtil.isValidUrl(
            this.dark
        )

    public object Serializer : GeneratedSerializer<PlusThemedUrl> {
        // The serial name is this fixed string, not this class's package. Both elements are marked
        // non-optional: a present null value decodes fine, but leaving an element out fails in the
        // constructor.
        public final override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor("com.yandex.plus.core.data.common.PlusThemedUrl", Serializer, 2) {
            init {
                addElement("light", false)
                addElement("dark", false)
            }

        }

        // Child serializers in index order, both nullable Strings.
        public final override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable, String.serializer().nullable)

        public final override fun deserialize(decoder: Decoder): app.color.PlusThemedUrl {
            val desc: SerialDescriptor = this.descriptor
            val input: CompositeDecoder = decoder.beginStructure(desc)
            var light: String? = null
            var seen: Int = 0
            var reading: Boolean = false
            var dark: String? = null
            // A decoder in sequential mode yields every element in declared order, so both are
            // read in turn and the mask is set to 3 directly.
            if (input.decodeSequentially()) {
                light = input.decodeNullableSerializableElement(desc, 0, String.serializer(), null)
                dark = input.decodeNullableSerializableElement(desc, 1, String.serializer(), null)
                seen = 3
            } else {
                reading = true
                while (reading) {
                    // Yields the index of the next element found in the input, in any order, or -1
                    // when none remain.
                    val index: Int = input.decodeElementIndex(desc)
                    if (index == -1) {
                        reading = false
                    } else {
                        if (index != 0) {
                            if (index != 1) {
                                // Unknown indices abort decoding instead of being ignored.
                                throw UnknownFieldException(index)
                            }

                            // If "dark" appears twice, the later value replaces the earlier one,
                            // and bit 1 is simply set again.
                            dark = input.decodeNullableSerializableElement(desc, 1, String.serializer(), dark)
                            seen = seen or 2
                            continue
                        }

                        // Reached for index 0 only, because index 1 ends the iteration early with
                        // continue.
                        light = input.decodeNullableSerializableElement(desc, 0, String.serializer(), light)
                        seen = seen or 1
                    }
                }
            }

            input.endStructure(desc)
            // Validation of the mask happens inside the constructor, after endStructure.
            return app.color.PlusThemedUrl(seen, light, dark, null)
        }

        public final override fun serialize(encoder: Encoder, value: app.color.PlusThemedUrl) {
            val desc: SerialDescriptor = this.descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            // Both elements are encoded in index order through the nullable path, with nulls
            // passed on to the encoder.
            PlusThemedUrl.writeSelf(value, output, desc)
            output.endStructure(desc)
        }

        public override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<app.color.PlusThemedUrl> = object : Parcelable.Creator<app.color.PlusThemedUrl> {
            override fun createFromParcel(parcel: Parcel): app.color.PlusThemedUrl {
                // The first string read becomes light and the second becomes dark, mirroring
                // writeToParcel.
                return app.color.PlusThemedUrl(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<app.color.PlusThemedUrl?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Every call gives back the same nested Serializer object.
         */
        public fun serializer(): KSerializer<app.color.PlusThemedUrl> {
            return app.color.PlusThemedUrl.Serializer
        }

        @JvmStatic
        public fun writeSelf(self: app.color.PlusThemedUrl, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            val stringSerializer: KSerializer<String> = String.serializer()
            output.encodeNullableSerializableElement(serialDesc, 0, stringSerializer, self.light)
            output.encodeNullableSerializableElement(serialDesc, 1, stringSerializer, self.dark)
        }
    }

    /**
     * No file descriptors are written, so this reports 0.
     */
    public override fun describeContents(): Int {
        return 0
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is app.color.PlusThemedUrl) {
            return false
        } else {
            val otherUrl: app.color.PlusThemedUrl = other
            if (this.light != otherUrl.light) {
                return false
            } else if (this.dark != otherUrl.dark) {
                return false
            } else {
                return true
            }
        }
    }

    /**
     * Returns lightHash * 31 + darkHash, treating null as 0, so two instances that equals accepts
     * hash alike. Both values null gives 0.
     */
    public override fun hashCode(): Int {
        val lightValue: String? = this.light
        var result: Int
        if (lightValue != null) {
            result = lightValue.hashCode()
        } else {
            result = 0
        }

        val darkValue: String? = this.dark
        var darkHash: Int
        if (darkValue != null) {
            darkHash = darkValue.hashCode()
        } else {
            darkHash = 0
        }

        return (result * 31 + darkHash)
    }

    public override fun toString(): String {
        return "PlusThemedUrl(light=" + this.light + ", dark=" + this.dark + ')'
    }

    /**
     * The layout is a nullable light string followed by a nullable dark string; flags is not
     * consulted.
     */
    public override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(this.light)
        dest.writeString(this.dark)
    }
}
