/*
 * Implements the kotlinx GeneratedSerializer contract for CafTransactionResponse, which has one
 * required string element. deserialize reads elements in whatever order the decoder reports them
 * until DECODE_DONE, keeps the last value seen for signedResponse, and throws on an unknown index
 * or a missing field. serialize writes that single element at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.serial

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
object CafTransactionResponseSerializer : GeneratedSerializer<CafTransactionResponse> {
    /**
     * The element count of 1 reserves one slot, which addElement fills; deserialize and serialize
     * both address it as index 0.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "io.caf.sdk.caffaceliveness.data.model.transaction.CafTransactionResponse", this, 1
    ).apply {
        // false marks the element as not optional, so it has no default value.
        addElement("signedResponse", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun deserialize(decoder: Decoder): CafTransactionResponse {
        val signedResponse = decoder.decodeStructure(descriptor) {
            var signedResponse: String? = null

            loop@ while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    // A repeated key overwrites the earlier value, and index 0 is the only known
                    // element.
                    0 -> signedResponse = decodeStringElement(descriptor, index)
                    else -> throw UnknownFieldException(index)
                }
            }

            signedResponse
        }

        // A payload without signedResponse, such as an empty object, leaves it null and raises
        // MissingFieldException.
        return CafTransactionResponse(signedResponse = signedResponse ?: throw MissingFieldException("signedResponse", descriptor.serialName))
    }

    override fun serialize(encoder: Encoder, value: CafTransactionResponse) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.signedResponse)
        }
    }
}
