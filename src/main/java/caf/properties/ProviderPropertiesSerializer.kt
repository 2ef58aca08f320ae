/*
 * Serializes CafProviderProperties as three elements: a required response string and optional,
 * nullable requestParams and requestBody. Only the map serializer comes from
 * CafProviderProperties.serializers, at index 1, and both strings use the built-in string
 * handling. Decoding loops until the decoder reports the end of the structure, records each field
 * it meets in a bit mask and then fails if response never appeared. Encoding always writes
 * response and skips a null optional field unless the format asks for defaults. The file-level
 * opt-ins and suppressions are what give access to GeneratedSerializer and the internal helpers.
 */
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class, kotlinx.serialization.InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package caf.properties

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object ProviderPropertiesSerializer : GeneratedSerializer<CafProviderProperties> {
    /**
     * The serial name here, not the Kotlin class name, is what formats see; the true flags make
     * requestParams and requestBody optional on input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafProviderProperties", this, 3).apply {
        addElement("response", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }

    /**
     * Returns element serializers in descriptor order, with the map and body wrapped nullable to
     * match their nullable fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val mapSerializer = CafProviderProperties.serializers[1]
        return arrayOf(String.serializer(), (mapSerializer as KSerializer<Any>).nullable, String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): CafProviderProperties = decoder.beginStructure(descriptor).run {
        var vararg: String? = null
        var map: Map<String, String>? = null
        val serializers = CafProviderProperties.serializers
        var string: String? = null
        // Bits: 1 for response, 2 for requestParams, 4 for requestBody. For example, input
        // carrying only requestParams gives mask 2, whose bit 1 is clear, so decoding fails below.
        var mask = 0
        var loop = true
        while (loop) {
            // Any index other than -1, 0, 1 or 2 throws UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                // -1 marks the end of the structure
                -1 -> { loop = false }
                0 -> {
                    // response is a plain String, so it is read with decodeStringElement rather
                    // than a serializer from the array.
                    vararg = decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    map = decodeNullableSerializableElement(descriptor, 1, serializers[1] as KSerializer<Any>, map) as Map<String, String>?
                    mask = mask or 2
                }
                2 -> {
                    string = decodeNullableSerializableElement(descriptor, 2, String.serializer(), string)
                    mask = mask or 4
                }
                else -> throw UnknownFieldException(i)
            }
        }
        endStructure(descriptor)
        // The response field is required
        if (1 != (mask and 1)) throwMissingFieldException(mask, 1, descriptor)
        // After the mask check, response holds a decoded string; an absent requestParams or
        // requestBody stays null.
        CafProviderProperties(vararg!!, map, string)
    }

    override fun serialize(encoder: Encoder, value: CafProviderProperties) = encoder.beginStructure(descriptor).run {
        val serializers = CafProviderProperties.serializers
        val response = value.response
        val requestParams = value.requestParams
        val requestBody = value.requestBody
        // response is always written, since the descriptor marks it as required.
        encodeStringElement(descriptor, 0, response)
        // Null optional fields are skipped unless the format encodes defaults, so they read back as
        // null.
        if (shouldEncodeElementDefault(descriptor, 1) || requestParams != null)
            encodeNullableSerializableElement(descriptor, 1, serializers[1] as KSerializer<Map<String, String>>, requestParams)
        if (shouldEncodeElementDefault(descriptor, 2) || requestBody != null)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), requestBody)
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
