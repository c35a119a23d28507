/*
 * Converts StorePhoneNumberData to and from kotlinx.serialization formats with a serializer object
 * attached by the @Serializable(with=...) annotation. It maps the single non-null phoneNumber
 * property to the element "phoneNumber". deserialize opens a structure and reads the string,
 * either in one ordered pass or by index lookup. It then closes the structure and only afterwards
 * checks that the element arrived. serialize opens a structure and passes the element write to
 * write. The value is read and written as a plain string element, so no null ever reaches the
 * constructor.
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
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = StorePhoneNumberData.StorePhoneNumberDataSerializer::class)
public data class StorePhoneNumberData(
    @SerialName("phoneNumber")
    public val phoneNumber: String
) {
    public object StorePhoneNumberDataSerializer : GeneratedSerializer<StorePhoneNumberData> {
        override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor(
            serialName = "com.yandex.passport.sloth.command.data.StorePhoneNumberData", generatedSerializer = this@StorePhoneNumberDataSerializer, elementsCount = 1
        ) {
            init {
                this.addElement("phoneNumber", false)
            }
        }
        override fun deserialize(decoder: Decoder): StorePhoneNumberData {
            val desc: SerialDescriptor = descriptor
            val c: CompositeDecoder = decoder.beginStructure(desc)
            // Starts as null only as a placeholder. The check on bit 0 guarantees it was assigned
            // before the !! below, because iVar gains that bit only right after
            // decodeStringElement returns.
            var phoneNumber0: String? = null
            var iVar: Int = 0

            if (c.decodeSequentially()) {
                phoneNumber0 = c.decodeStringElement(desc, 0)
                iVar = iVar or 1
            } else {
                var b: Boolean = true
                do {
                    val index: Int = c.decodeElementIndex(desc)
                    if (index == -1) {
                        b = false
                    } else {
                        if (index == 0) {
                            phoneNumber0 = c.decodeStringElement(desc, 0)
                            iVar = iVar or 1
                        } else {
                            // Any index other than 0 means the decoder reported an element this
                            // descriptor does not declare. Decoding then stops with
                            // UnknownFieldException rather than skipping it.
                            throw UnknownFieldException(index)
                        }
                    }
                } while (b)
            }
            // endStructure runs before the missing-field check, so the format finishes consuming
            // the object even when the result is about to be rejected.
            c.endStructure(desc)
            // "phoneNumber" is required
            if ((iVar and 1) != 1) {
                throwMissingFieldException(iVar, 1, desc)
            }
            return StorePhoneNumberData(
                phoneNumber = phoneNumber0!!
            )
        }

        override fun serialize(encoder: Encoder, value: StorePhoneNumberData) {
            val desc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            write(value, output, desc)
            output.endStructure(desc)
        }

        public fun write(self: StorePhoneNumberData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.phoneNumber)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer())
        }
    }
}
