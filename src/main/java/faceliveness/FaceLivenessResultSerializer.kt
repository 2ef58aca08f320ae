/*
 * Reads and writes CafFaceLivenessJalleLorResult as a structure with one optional, nullable
 * Boolean element named executeFaceAuth. deserialize records in a bitmask which elements it
 * actually read and passes that mask to the class's secondary constructor, which turns an absent
 * element into false. serialize leaves the element out when it equals false, unless the format
 * asks for defaults to be written.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package faceliveness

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

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object FaceLivenessResultSerializer : GeneratedSerializer<CafFaceLivenessJalleLorResult> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.caf.sdk.caffaceliveness.providers.jallelor.common.model.CafFaceLivenessJalleLorResult", this, 1).also {
        // The true flag marks the element as optional, so input that omits executeFaceAuth is
        // still accepted.
        it.addElement("executeFaceAuth", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(Boolean.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): CafFaceLivenessJalleLorResult {
        var bitMask0 = 0
        var field1: Boolean? = null
        val inputComposite = decoder.beginStructure(descriptor)
        var doInput = true
        // Reads indexes until DECODE_DONE; any index other than 0 throws UnknownFieldException
        // instead of being skipped.
        while (doInput) when (val index = inputComposite.decodeElementIndex(descriptor)) {
            CompositeDecoder.DECODE_DONE -> doInput = false
            0 -> {
                field1 = inputComposite.decodeNullableSerializableElement(descriptor, 0, Boolean.serializer().nullable, field1)
                // Bit 0 means the element was present. For example, {} leaves the mask at 0 and
                // the result is false, while an explicit null sets the mask to 1 and keeps null.
                bitMask0 = bitMask0 or 0x1
            }
            else -> throw UnknownFieldException(index)
        }

        inputComposite.endStructure(descriptor)
        return CafFaceLivenessJalleLorResult(
            bitMask0,
            field1
        )
    }

    override fun serialize(encoder: Encoder, value: CafFaceLivenessJalleLorResult) {
        val output = encoder.beginStructure(descriptor)
        value.also {
            // Because null != false, a null value is always written, true is always written, and
            // false is written only when shouldEncodeElementDefault allows it.
            if (output.shouldEncodeElementDefault(descriptor, 0) || it.executeFaceAuth != false) output.encodeNullableSerializableElement(descriptor, 0, Boolean.serializer().nullable, it.executeFaceAuth)
        }

        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
