/*
 * Encodes and decodes CafFingerPrintProperties by hand through kotlinx.serialization's internal
 * generated-serializer API, with four elements in a fixed order. Decoding takes element indices in
 * whatever order the decoder reports them and marks each one it reads in a bit mask. It then
 * rejects input that lacks requestId or visitorId. Encoding always writes both strings, while the
 * nullable map and body are written only when they are non-null or when the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package caf.properties

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
public object CafFingerPrintPropertiesSerializer : GeneratedSerializer<CafFingerPrintProperties> {
    /**
     * Indices 0 to 3 here must match the when-branches, the bit positions and the encode calls
     * below; true marks an element as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafFingerPrintProperties", this, 4).apply {
        addElement("requestId", false)
        addElement("visitorId", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }

    /**
     * The map and body serializers are wrapped as nullable because those two properties may hold
     * null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), (CafFingerPrintProperties.childSerializers[2] as KSerializer<Map<String,String>>).nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): CafFingerPrintProperties {
        // Bit n is set once element n has been read; for example, input with only requestId and
        // requestBody leaves 0b1001, which is 9.
        var bitMask0 = 0
        var local0: String? = null
        var local1: String? = null
        var local2: Map<String,String>? = null
        var local3: String? = null
        val input = decoder.beginStructure(descriptor)
        var index: Int
        loop@while (true) {
            index = input.decodeElementIndex(descriptor)
            when (index) {
                0 -> {
                    local0 = input.decodeStringElement(descriptor, 0)
                    bitMask0 = bitMask0 or 0x00000001
                }
                1 -> {
                    local1 = input.decodeStringElement(descriptor, 1)
                    bitMask0 = bitMask0 or 0x00000002
                }
                2 -> {
                    // The current local value is passed as the previous value, so a repeated key
                    // is decoded with the earlier result available to the decoder.
                    local2 = input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        CafFingerPrintProperties.childSerializers[2] as KSerializer<Map<String,String>>,
                        local2,
                    )
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    local3 = input.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        local3,
                    )
                    bitMask0 = bitMask0 or 0x00000008
                }
                // Any index outside 0 to 3 that is not DECODE_DONE raises UnknownFieldException
                // instead of being skipped.
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // requestId and visitorId are required
        if (0x00000003 != (bitMask0 and 0x00000003)) {
            // With a mask of 9, 9 and 3 gives 1, which is not 3, so the exception reports
            // visitorId as missing.
            throwMissingFieldException(bitMask0, 0x00000003, descriptor)
        }
        // The mask check guarantees that local0 and local1 were assigned, so the non-null
        // assertions hold; optional elements that were absent stay null.
        return CafFingerPrintProperties(
            requestId = local0!!,
            visitorId = local1!!,
            requestParams = local2,
            requestBody = local3,
        )
    }

    override fun serialize(encoder: Encoder, value: CafFingerPrintProperties) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.requestId)
        output.encodeStringElement(descriptor, 1, value.visitorId)
        // A null map is skipped unless the format is configured to encode defaults, and a non-null
        // map is always written.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.requestParams != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                CafFingerPrintProperties.childSerializers[2] as KSerializer<Map<String,String>>,
                value.requestParams,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.requestBody)
        }
        output.endStructure(descriptor)
    }

    /**
     * The class has no type parameters, so this array is empty.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
