/*
 * Converts SocialAuthData to and from any kotlinx.serialization format through its own serializer
 * object, which the @Serializable(with=...) annotation attaches. The descriptor declares one
 * element named "provider". deserialize reads that element into the socialConfiguration property,
 * and write emits it from there, so the Kotlin property name never appears in the encoded form.
 * Both directions open a structure with beginStructure, handle the element, then close it with
 * endStructure. serialize hands the element work to write, so that step can also run against an
 * encoder that is already open. The value may be null both in memory and in the encoded data, yet
 * decoding still requires the key itself.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(with = SocialAuthData.SocialAuthDataSerializer::class)
public data class SocialAuthData(
    @SerialName("provider")
    public val socialConfiguration: String?
) {
    public object SocialAuthDataSerializer : GeneratedSerializer<SocialAuthData> {
        /**
         * Element 0 is marked non-optional (false), which lets throwMissingFieldException name
         * "provider" when deserialize finds no value for it.
         */
        override val descriptor: SerialDescriptor = object : PluginGeneratedSerialDescriptor(
            serialName = "com.yandex.passport.sloth.command.data.SocialAuthData", generatedSerializer = this@SocialAuthDataSerializer, elementsCount = 1
        ) {
            init {
                this.addElement("provider", false)
            }
        }
        override fun deserialize(decoder: Decoder): SocialAuthData {
            val desc: SerialDescriptor = descriptor
            val c: CompositeDecoder = decoder.beginStructure(desc)
            var socialConfiguration0: String? = null
            var iVar: Int = 0

            // When decodeSequentially() returns true, the format promises elements in declaration
            // order, so element 0 is read directly without asking for indices.
            if (c.decodeSequentially()) {
                socialConfiguration0 = c.decodeNullableSerializableElement(desc, 0, String.serializer(),
                        socialConfiguration0)
                // Bit 0 of iVar records that element 0 was seen. A decoded null still sets it,
                // which is how "provider": null is told apart from a missing key.
                iVar = iVar or 1
            } else {
                var b: Boolean = true
                do {
                    val index: Int = c.decodeElementIndex(desc)
                    // -1 is CompositeDecoder.DECODE_DONE, meaning no elements remain in this
                    // structure.
                    if (index == -1) {
                        b = false
                    } else {
                        if (index == 0) {
                            socialConfiguration0 =
                                    c.decodeNullableSerializableElement(desc, 0, String.serializer(),
                                            socialConfiguration0)
                            iVar = iVar or 1
                        } else {
                            throw UnknownFieldException(index)
                        }
                    }
                } while (b)
            }
            c.endStructure(desc)
            // "provider" must be present in the input, even if its value is null
            if ((iVar and 1) != 1) {
                throwMissingFieldException(iVar, 1, desc)
            }
            return SocialAuthData(
                socialConfiguration = socialConfiguration0
            )
        }

        override fun serialize(encoder: Encoder, value: SocialAuthData) {
            val desc: SerialDescriptor = descriptor
            val output: CompositeEncoder = encoder.beginStructure(desc)
            write(value, output, desc)
            output.endStructure(desc)
        }

        public fun write(self: SocialAuthData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeNullableSerializableElement(serialDesc, 0, String.serializer(),
                    self.socialConfiguration)
        }

        public override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(String.serializer().nullable)
        }
    }
}
