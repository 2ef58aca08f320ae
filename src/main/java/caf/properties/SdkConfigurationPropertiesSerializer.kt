/*
 * Serializes ConfigurationProperties as three elements: a required configuration string plus
 * optional, nullable requestParams and requestBody. The map serializer is taken from slot 1 of
 * ConfigurationProperties.serializers; the strings use decodeStringElement, encodeStringElement or
 * String.serializer(). Decoding reads fields in whatever order the decoder gives, marks each one
 * in a bit mask and throws a missing-field error when configuration is absent. Encoding writes
 * configuration first, then each optional field only when it is non-null or defaults are encoded.
 * The file-level opt-ins and suppressions give access to GeneratedSerializer and the internal
 * helpers it calls.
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

object SdkConfigurationPropertiesSerializer : GeneratedSerializer<ConfigurationProperties> {
    /**
     * Formats see this serial name, which differs from the Kotlin class name
     * ConfigurationProperties; the true flags let requestParams and requestBody be absent on
     * input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafSDKConfigurationProperties", this, 3).apply {
        addElement("configuration", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }

    /**
     * Returns element serializers in descriptor order, with the map and body made nullable to
     * match their nullable fields.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val mapSerializer = ConfigurationProperties.serializers[1]
        return arrayOf(String.serializer(), (mapSerializer as KSerializer<Any>).nullable, String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): ConfigurationProperties = decoder.beginStructure(descriptor).run {
        var vararg: String? = null
        var map: Map<String, String>? = null
        // Only slot 1 of the array is needed here, because both string fields are handled without
        // it.
        val mapSerializer = ConfigurationProperties.serializers[1]
        var string: String? = null
        // Bits: 1 for configuration, 2 for requestParams, 4 for requestBody. For example, all
        // three fields present give mask 7, and configuration alone gives 1; both pass the check
        // below.
        var mask = 0
        var loop = true
        while (loop) {
            // Any index other than -1, 0, 1 or 2 throws UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                // -1 marks the end of the structure
                -1 -> { loop = false }
                0 -> {
                    vararg = decodeStringElement(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    map = decodeNullableSerializableElement(descriptor, 1, mapSerializer as KSerializer<Any>, map) as Map<String, String>?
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
        // The configuration field is required
        if (1 != (mask and 1)) throwMissingFieldException(mask, 1, descriptor)
        // Once the mask check has passed, configuration holds a decoded string; an absent
        // requestParams or requestBody stays null.
        ConfigurationProperties(vararg!!, map, string)
    }

    override fun serialize(encoder: Encoder, value: ConfigurationProperties) = encoder.beginStructure(descriptor).run {
        val mapSerializer = ConfigurationProperties.serializers[1]
        val configuration = value.configuration
        val requestParams = value.requestParams
        val requestBody = value.requestBody
        // configuration is always written because the descriptor marks it as required.
        encodeStringElement(descriptor, 0, configuration)
        // Null optional fields are omitted unless the format encodes defaults, and read back as null.
        if (shouldEncodeElementDefault(descriptor, 1) || requestParams != null)
            encodeNullableSerializableElement(descriptor, 1, mapSerializer as KSerializer<Map<String, String>>, requestParams)
        if (shouldEncodeElementDefault(descriptor, 2) || requestBody != null)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), requestBody)
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
