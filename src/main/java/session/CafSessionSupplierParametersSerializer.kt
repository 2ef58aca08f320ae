/*
 * Converts CafSessionSupplierParameters to and from kotlinx.serialization formats as a
 * four-element structure. type, product and token are plain strings, and settings goes through
 * SessionSupplierSettingsSerializer wrapped to accept null. Every element is marked required, so
 * deserialize fails unless all four keys appear, even though settings may carry a null value.
 * serialize writes all four in index order and emits settings as null when the property is null.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package session

import kotlinx.serialization.InternalSerializationApi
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

object CafSessionSupplierParametersSerializer : GeneratedSerializer<CafSessionSupplierParameters> {
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 4
        PluginGeneratedSerialDescriptor(
            serialName = "io.caf.sdk.caffaceliveness.data.model.session.CafSessionSupplierParameters",
            generatedSerializer = this,
            elementsCount = elementsCount
        ).apply {
            addElement("type", false)
            addElement("product", false)
            addElement("token", false)
            // Required yet nullable: the settings key must be present in input, but its value may
            // be an explicit null.
            addElement("settings", false)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * The nullable wrapper on the last slot lets settings hold null, while the three strings
     * before it cannot.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            SessionSupplierSettingsSerializer.nullable
        )
    }

    override fun deserialize(decoder: Decoder): CafSessionSupplierParameters {
        val descriptor: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bits 0 to 3 mark type, product, token and settings, in that order.
        var status = 0
        var type: String? = null
        var product: String? = null
        var token: String? = null
        var settings: SessionSupplierSettings? = null
        var reading = true
        while (reading) {
            val index: Int = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    type = composite.decodeStringElement(descriptor, 0)
                    status = status or 0x00000001
                }
                1 -> {
                    product = composite.decodeStringElement(descriptor, 1)
                    status = status or 0x00000002
                }
                2 -> {
                    token = composite.decodeStringElement(descriptor, 2)
                    status = status or 0x00000004
                }
                3 -> {
                    // Reading an explicit null still sets bit 3, so a null settings value
                    // satisfies the required check while an absent key does not.
                    settings =
                        composite.decodeNullableSerializableElement(
                            descriptor,
                            3,
                            SessionSupplierSettingsSerializer,
                            settings
                        )
                    status = status or 0x00000008
                }
                else -> {
                    throw UnknownFieldException(index)
                }
            }
        }
        composite.endStructure(descriptor)
        // All four elements are required
        if (0x0000000f != (status and 0x0000000f)) {
            throwMissingFieldException(status, 0x0000000f, descriptor)
        }
        return CafSessionSupplierParameters(
            type as String,
            product as String,
            token as String,
            settings
        )
    }

    override fun serialize(encoder: Encoder, value: CafSessionSupplierParameters) {
        val descriptor: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.type)
        composite.encodeStringElement(descriptor, 1, value.product)
        composite.encodeStringElement(descriptor, 2, value.token)
        // A null settings is written rather than skipped, so the required key is present when the
        // output is decoded again.
        composite.encodeNullableSerializableElement(
            descriptor,
            3,
            SessionSupplierSettingsSerializer,
            value.settings
        )
        composite.endStructure(descriptor)
    }
}
