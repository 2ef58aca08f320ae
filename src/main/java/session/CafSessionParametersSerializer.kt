/*
 * Converts CafSessionParameters to and from kotlinx.serialization formats as a two-element
 * structure with keys personId and sdk, handing the nested value to
 * CafSessionSdkParametersSerializer. Decoding accepts the keys in any order, tracks which ones
 * were seen in the status bitmask, and fails unless both appear. Encoding always writes both,
 * personId first.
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

object CafSessionParametersSerializer : GeneratedSerializer<CafSessionParameters> {
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 2
        PluginGeneratedSerialDescriptor(
            serialName = "io.caf.sdk.caffaceliveness.data.model.session.CafSessionParameters",
            generatedSerializer = this,
            elementsCount = elementsCount
        ).apply {
            addElement("personId", false)
            // The wire key is sdk although the Kotlin property is sdkParameters, so input that
            // uses sdkParameters as its key is not matched to this element.
            addElement("sdk", false)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(String.serializer(), CafSessionSdkParametersSerializer)
    }

    override fun deserialize(decoder: Decoder): CafSessionParameters {
        val descriptor: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit 0 marks personId and bit 1 marks sdkParameters; a repeated key sets the same bit
        // again, which changes nothing.
        var status = 0
        var personId: String? = null
        var sdkParameters: CafSessionSdkParameters? = null
        var reading = true
        while (reading) {
            val index: Int = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    personId = composite.decodeStringElement(descriptor, 0)
                    status = status or 0x00000001
                }
                1 -> {
                    sdkParameters =
                        composite.decodeSerializableElement(
                            descriptor,
                            1,
                            CafSessionSdkParametersSerializer,
                            sdkParameters
                        )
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
        return CafSessionParameters(
            personId as String,
            sdkParameters as CafSessionSdkParameters
        )
    }

    /**
     * No null or default checks appear here because both properties are non-null and both elements
     * are required.
     */
    override fun serialize(encoder: Encoder, value: CafSessionParameters) {
        val descriptor: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.personId)
        composite.encodeSerializableElement(
            descriptor,
            1,
            CafSessionSdkParametersSerializer,
            value.sdkParameters
        )
        composite.endStructure(descriptor)
    }
}
