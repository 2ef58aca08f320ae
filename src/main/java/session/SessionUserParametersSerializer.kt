/*
 * Reads and writes SessionUserParameters as a two-element structure of required strings under a
 * fixed serial name. deserialize collects the elements in whatever order the decoder reports them
 * and marks each one in a bit mask. It leaves the missing-field check to the data class
 * constructor. serialize always writes both elements.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package session

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [SessionUserParameters]; both elements are required strings.
 */
object SessionUserParametersSerializer : GeneratedSerializer<SessionUserParameters> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "io.caf.sdk.caffaceliveness.data.model.session.CafSessionUserParameters",
            this,
            2
        ).apply {
            // false marks the element as required. The actual check against the seen mask runs in
            // the SessionUserParameters constructor, not here.
            addElement("personId", false)
            addElement("userId", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        // The order matches the element indices: personId is 0 and userId is 1.
        return arrayOf<KSerializer<*>>(StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): SessionUserParameters {
        val descriptor: SerialDescriptor = descriptor
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor)
        var personId: String? = null
        var userId: String? = null
        var seen = 0
        var decoding = true
        while (decoding) {
            // An index other than 0, 1 or DECODE_DONE throws UnknownFieldException. A repeated key
            // overwrites the earlier value.
            var index: Int = beginStructure.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    personId = beginStructure.decodeStringElement(descriptor, 0)
                    seen = (seen or 1)
                }
                1 -> {
                    userId = beginStructure.decodeStringElement(descriptor, 1)
                    seen = (seen or 2)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        beginStructure.endStructure(descriptor)
        // The argument order is personId, seen, userId, matching the secondary constructor. seen
        // must be 3 for it to succeed.
        return SessionUserParameters(personId, seen, userId)
    }

    override fun serialize(encoder: Encoder, value: SessionUserParameters) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        // Both fields are non-null, so both are written unconditionally, with no default check.
        compositeEncoder.encodeStringElement(
            serialDesc,
            0,
            value.personId
        )
        compositeEncoder.encodeStringElement(
            serialDesc,
            1,
            value.userId
        )
        compositeEncoder.endStructure(serialDesc)
    }
}
