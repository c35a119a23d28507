/*
 * Converts TriggerVibrationData, which holds a list of longs under the element name
 * "vibration_pattern", to and from kotlinx.serialization formats through its own serializer
 * object. The list's serializer is built once in the companion's childSerializers array.
 * deserialize, write and childSerializers all fetch index 0 from it through getChildSerializers,
 * so changing the list type means changing that one entry. deserialize reads the list in order or
 * by index, closes the structure, then rejects input that lacks the key. serialize wraps write
 * between beginStructure and endStructure.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.yandex.passport.sloth.command.data

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = TriggerVibrationData.TriggerVibrationDataSerializer::class)
public data class TriggerVibrationData(
    @SerialName("vibration_pattern")
    private val vibrationPattern: List<Long>
) {
    /**
     * Public accessor for the private property; write uses it to read the pattern when encoding.
     */
    public fun getVibrationPattern(): List<Long> {
        return this.vibrationPattern
    }

    public companion object {
        /**
         * Holds ListSerializer(Long.serializer()) at index 0, matching element 0 of the
         * descriptor. Its static type is erased, so callers cast it back to
         * KSerializer<List<Long>>.
         */
        private val childSerializers: Array<KSerializer<*>> = arrayOf(ListSerializer(Long.serializer()))

        public fun getChildSerializers(): Array<KSerializer<*>> {
            return childSerializers
        }
    }
    public object TriggerVibrationDataSerializer : GeneratedSerializer<TriggerVibrationData> {
        override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor(
            serialName = "com.yandex.passport.sloth.command.data.TriggerVibrationData", generatedSerializer = this@TriggerVibrationDataSerializer, elementsCount = 1
        ) {
            init {
                this.addElement("vibration_pattern", false)
            }
        }
        override fun deserialize(decoder: Decoder): TriggerVibrationData {
            val desc: SerialDescriptor = descriptor
            val c: CompositeDecoder = decoder.beginStructure(desc)
            val cVarArr: Array<KSerializer<*>> = TriggerVibrationData.getChildSerializers()
            var vibrationPattern0: List<Long>? = null
            var iVar: Int = 0
            if (c.decodeSequentially()) {
                // vibrationPattern0 (still null here) is passed as the previous value, which a
                // decoder may merge with. The cast is unchecked and relies on index 0 holding the
                // list serializer.
                vibrationPattern0 = c.decodeSerializableElement(desc, 0, cVarArr[0] as KSerializer<List<Long>>, vibrationPattern0)
                iVar = iVar or 1
            } else {
                var b: Boolean = true
                do {
                    val index: Int = c.decodeElementIndex(desc)
                    if (index == -1) {
                        b = false
                    } else {
                        if (index == 0) {
                            vibrationPattern0 = c.decodeSerializableElement(desc, 0, cVarArr[0] as KSerializer<List<Long>>, vibrationPattern0)
                            iVar = iVar or 1
                        } else {
                            throw UnknownFieldException(index)
                        }
                    }
                } while (b)
            }
            c.endStructure(desc)
            // "vibration_pattern" is required
            if ((iVar and 1) != 1) {
                throwMissingFieldException(iVar, 1, desc)
            }
            // The !! is reached only after bit 0 of iVar was set, and that bit is set only right
            // after element 0 is assigned.
            return TriggerVibrationData(
                vibrationPattern = vibrationPattern0!!
            )
        }

        override fun serialize(encoder: Encoder, value: TriggerVibrationData) {
            val desc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            write(value, output, desc)
            output.endStructure(desc)
        }

        public fun write(self: TriggerVibrationData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeSerializableElement(serialDesc, 0, TriggerVibrationData.getChildSerializers()[0] as KSerializer<List<Long>>,
                    self.getVibrationPattern())
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            // Returns a new one-element array on each call, so callers cannot replace the entry in
            // the companion's shared array.
            return arrayOf(TriggerVibrationData.getChildSerializers()[0])
        }
    }
}
