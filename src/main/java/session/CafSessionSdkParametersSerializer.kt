/*
 * Converts CafSessionSdkParameters to and from kotlinx.serialization formats as two string
 * elements, version and platform. Decoding takes them in any order, records each one in a status
 * bit, and requires both. Encoding writes both every time. The constructor default for platform
 * has no effect here, because the descriptor marks platform as required and deserialize passes the
 * decoded value explicitly.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package session

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object CafSessionSdkParametersSerializer : GeneratedSerializer<CafSessionSdkParameters> {
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 2
        PluginGeneratedSerialDescriptor(
            serialName = "io.caf.sdk.caffaceliveness.data.model.session.CafSessionSdkParameters",
            generatedSerializer = this,
            elementsCount = elementsCount
        ).apply {
            addElement("version", false)
            addElement("platform", false)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), String.serializer())
    }

    override fun deserialize(decoder: Decoder): CafSessionSdkParameters {
        val descriptor: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit 0 marks version and bit 1 marks platform.
        var status = 0
        var version: String? = null
        var platform: String? = null
        var reading = true
        while (reading) {
            val index: Int = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    version = composite.decodeStringElement(descriptor, 0)
                    status = status or 0x00000001
                }
                1 -> {
                    platform = composite.decodeStringElement(descriptor, 1)
                    status = status or 0x00000002
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // Both elements are required
        if (0x00000003 != (status and 0x00000003)) {
            throwMissingFieldException(status, 0x00000003, descriptor)
        }
        return CafSessionSdkParameters(version as String, platform as String)
    }

    override fun serialize(encoder: Encoder, value: CafSessionSdkParameters) {
        val descriptor: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // Both strings are written unconditionally, so a default platform value still appears in
        // the output.
        composite.encodeStringElement(descriptor, 0, value.version)
        composite.encodeStringElement(descriptor, 1, value.platform)
        composite.endStructure(descriptor)
    }
}
