/*
 * Serializes CafPermissionProperties as a three-element structure: permissions is required, while
 * requestParams and requestBody are optional and nullable. Element serializers are looked up by
 * index in CafPermissionProperties.serializers, so that array must keep the descriptor's element
 * order. deserialize accepts fields in any order, sets one mask bit per field seen and rejects
 * input that lacks permissions. serialize always writes permissions, and writes each optional
 * field only when it is non-null or the format encodes defaults. The file-level opt-ins and
 * suppressions give access to GeneratedSerializer and the internal helpers it uses.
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

object PermissionPropertiesSerializer : GeneratedSerializer<CafPermissionProperties> {
    /**
     * Formats see this serial name rather than the Kotlin class name; passing true to addElement
     * marks an element optional, so it may be absent on input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafPermissionProperties", this, 3).apply {
        addElement("permissions", false)
        addElement("requestParams", true)
        addElement("requestBody", true)
    }

    /**
     * Returns element serializers in descriptor order; requestParams and requestBody are wrapped
     * in nullable to match their nullable types.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val pairsSerializer = CafPermissionProperties.serializers
        return arrayOf(pairsSerializer[0]!!, (pairsSerializer[1] as KSerializer<Any>).nullable, String.serializer().nullable)
    }

    override fun deserialize(decoder: Decoder): CafPermissionProperties = decoder.beginStructure(descriptor).run {
        var vararg: List<String>? = null
        val serializers = CafPermissionProperties.serializers
        var map: Map<String, String>? = null
        var string: String? = null
        // Bits: 1 for permissions, 2 for requestParams, 4 for requestBody. For example, input with
        // only permissions and requestBody leaves mask at 5, which passes the check below.
        var mask = 0
        var loop = true
        while (loop) {
            // Any index other than -1, 0, 1 or 2 throws UnknownFieldException.
            when (val i = decodeElementIndex(descriptor)) {
                // -1 marks the end of the structure
                -1 -> { loop = false }
                0 -> {
                    vararg = decodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<Any?>, vararg) as List<String>?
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
        // The permissions field is required
        if (1 != (mask and 1)) throwMissingFieldException(mask, 1, descriptor)
        // Once the mask check has passed, permissions has been decoded; an absent requestParams or
        // requestBody stays null.
        CafPermissionProperties(vararg!!, map, string)
    }

    override fun serialize(encoder: Encoder, value: CafPermissionProperties) = encoder.beginStructure(descriptor).run {
        val serializers = CafPermissionProperties.serializers
        val permissions = value.permissions
        val requestParams = value.requestParams
        val requestBody = value.requestBody
        // permissions is written unconditionally because the descriptor marks it as required.
        encodeSerializableElement(descriptor, 0, serializers[0] as KSerializer<Any?>, permissions)
        // Null optional fields are skipped unless the format encodes defaults; a skipped field reads
        // back as null.
        if (shouldEncodeElementDefault(descriptor, 1) || requestParams != null)
            encodeNullableSerializableElement(descriptor, 1, serializers[1] as KSerializer<Map<String, String>>, requestParams)
        if (shouldEncodeElementDefault(descriptor, 2) || requestBody != null)
            encodeNullableSerializableElement(descriptor, 2, String.serializer(), requestBody)
        endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
