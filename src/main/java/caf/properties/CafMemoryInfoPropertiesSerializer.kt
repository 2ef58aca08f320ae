/*
 * Reads and writes CafMemoryInfoProperties through kotlinx.serialization's internal
 * generated-serializer API, using four ordered elements. The two memory figures are required
 * strings, and requestParams and requestBody are optional nullable values. While decoding, each
 * element index that is read sets a bit. After the structure ends, the bits for both memory
 * figures must be present, or decoding fails. When encoding, null optional values are left out
 * unless the format asks for defaults.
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
public object CafMemoryInfoPropertiesSerializer : GeneratedSerializer<CafMemoryInfoProperties> {
    /**
     * The element order here fixes the indices used by every branch and encode call below; false
     * marks memoryUsedInMB and freeMemoryInMB as required.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafMemoryInfoProperties", this, 4).apply {
        addElement("memoryUsedInMB", false)
        addElement("freeMemoryInMB", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }

    /**
     * The map serializer comes from index 2 of CafMemoryInfoProperties.serializers, so that
     * array's slot must stay in step with this descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(String.serializer(), String.serializer(), (CafMemoryInfoProperties.serializers[2] as KSerializer<Map<String,String>>).nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): CafMemoryInfoProperties {
        // Each bit records a decoded element; for example, input holding only freeMemoryInMB and
        // requestParams ends as 0b0110, which is 6.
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
                    local2 = input.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        CafMemoryInfoProperties.serializers[2] as KSerializer<Map<String,String>>,
                        local2,
                    )
                    bitMask0 = bitMask0 or 0x00000004
                }
                3 -> {
                    // The body is decoded as a nullable string, so an explicit null in the input
                    // keeps requestBody null.
                    local3 = input.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        String.serializer(),
                        local3,
                    )
                    bitMask0 = bitMask0 or 0x00000008
                }
                // Decoding stops only when the decoder signals DECODE_DONE, and an unexpected
                // index throws instead of being ignored.
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        // memoryUsedInMB and freeMemoryInMB are required
        if (0x00000003 != (bitMask0 and 0x00000003)) {
            // With a mask of 6, 6 and 3 gives 2, which differs from 3, so memoryUsedInMB is
            // reported missing.
            throwMissingFieldException(bitMask0, 0x00000003, descriptor)
        }
        // The required-bit check ensures local0 and local1 are non-null before they are asserted
        // here.
        return CafMemoryInfoProperties(
            memoryUsedInMB = local0!!,
            freeMemoryInMB = local1!!,
            requestParams = local2,
            requestBody = local3,
        )
    }

    override fun serialize(encoder: Encoder, value: CafMemoryInfoProperties) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.memoryUsedInMB)
        output.encodeStringElement(descriptor, 1, value.freeMemoryInMB)
        // A null requestParams is omitted unless the format forces defaults, and a non-null map is
        // always encoded.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.requestParams != null) {
            output.encodeNullableSerializableElement(
                descriptor,
                2,
                CafMemoryInfoProperties.serializers[2] as KSerializer<Map<String,String>>,
                value.requestParams,
            )
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.requestBody != null) {
            output.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.requestBody)
        }
        output.endStructure(descriptor)
    }

    /**
     * No type parameters exist, so no serializers are returned.
     */
    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
