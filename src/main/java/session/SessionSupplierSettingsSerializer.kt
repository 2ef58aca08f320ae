/*
 * Reads and writes SessionSupplierSettings as a structure of six optional, nullable string
 * elements under a fixed serial name. deserialize loops over the element indices the decoder
 * reports and keeps the last value read for each one. It records each index it has seen as a bit
 * in a mask, then hands the mask to the settings constructor that nulls the unseen fields.
 * serialize writes an element only when it is non-null or the encoder asks for defaults, so null
 * fields are normally left out and decode back as null. The descriptor's element order, the bit
 * values and the field order must stay aligned, because index i maps to bit 1 shl i and to the
 * i-th constructor argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)

package session

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Serializer for [SessionSupplierSettings]; every element is an optional nullable string.
 */
object SessionSupplierSettingsSerializer : GeneratedSerializer<SessionSupplierSettings> {
    /**
     * Formats see this serial name rather than the Kotlin class name. The element count of 6 must
     * match the number of addElement calls below.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor(
            "io.caf.sdk.caffaceliveness.data.model.session.CafSessionSupplierSettings",
            this,
            6
        ).apply {
            // true marks the element as optional, so input that lacks it still decodes without
            // error. This is index 0, bit 1.
            addElement("filter", true)
            addElement("coreSdkUrl", true)
            addElement("deviceKeyIdentifier", true)
            addElement("iframeFacetecFeatureFlag", true)
            addElement("productionKey", true)
            // Index 5 is the last element, and its bit in the seen mask is 32 = 1 shl 5.
            addElement("publicFaceScanEncryptionKey", true)
        }

    /**
     * There is one serializer per element, in descriptor order. All of them are nullable, so an
     * explicit null in the input is accepted for any field.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable, StringSerializer.nullable,
            StringSerializer.nullable, StringSerializer.nullable)
    }

    /**
     * Element values are collected into locals until the decoder signals DECODE_DONE, and the
     * object is built only after that.
     */
    override fun deserialize(decoder: Decoder): SessionSupplierSettings {
        val descriptor: SerialDescriptor = descriptor
        // Every beginStructure is paired with the endStructure after the loop. An exception inside
        // the loop leaves the structure unclosed.
        val beginStructure: CompositeDecoder = decoder.beginStructure(descriptor)
        var filter: String? = null
        var coreSdkUrl: String? = null
        var deviceKeyIdentifier: String? = null
        var iframeFacetecFeatureFlag: String? = null
        var productionKey: String? = null
        var publicFaceScanEncryptionKey: String? = null
        // Bit i is set once element i has been decoded. For example, input carrying only
        // coreSdkUrl and productionKey ends with seen = 2 or 16 = 18.
        var seen = 0
        var decoding = true
        while (decoding) {
            // Indices can arrive in any order. Any index other than 0 to 5 or DECODE_DONE throws
            // UnknownFieldException.
            var index: Int = beginStructure.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    // The current value is passed as the previous one, so a key repeated in the
                    // input simply overwrites it. An explicit null is stored and still sets the
                    // bit.
                    filter = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        0,
                        StringSerializer,
                        filter
                    )
                    seen = (seen or 1)
                }
                1 -> {
                    coreSdkUrl = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        1,
                        StringSerializer,
                        coreSdkUrl
                    )
                    seen = (seen or 2)
                }
                2 -> {
                    deviceKeyIdentifier = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        2,
                        StringSerializer,
                        deviceKeyIdentifier
                    )
                    seen = (seen or 4)
                }
                3 -> {
                    iframeFacetecFeatureFlag = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        3,
                        StringSerializer,
                        iframeFacetecFeatureFlag
                    )
                    seen = (seen or 8)
                }
                4 -> {
                    productionKey = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        4,
                        StringSerializer,
                        productionKey
                    )
                    seen = (seen or 16)
                }
                5 -> {
                    publicFaceScanEncryptionKey = beginStructure.decodeNullableSerializableElement(
                        descriptor,
                        5,
                        StringSerializer,
                        publicFaceScanEncryptionKey
                    )
                    seen = (seen or 32)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // This runs only after DECODE_DONE, so the structure is closed only once the input has
        // been consumed.
        beginStructure.endStructure(descriptor)
        // Unseen locals are still null here, and the seen-mask constructor nulls them again by
        // bit. The result is the same either way.
        return SessionSupplierSettings(
            seen,
            filter,
            coreSdkUrl,
            deviceKeyIdentifier,
            iframeFacetecFeatureFlag,
            productionKey,
            publicFaceScanEncryptionKey
        )
    }

    /**
     * Elements are written in index order, each behind its own presence check.
     */
    override fun serialize(encoder: Encoder, value: SessionSupplierSettings) {
        val serialDesc = descriptor
        val compositeEncoder = encoder.beginStructure(serialDesc)
        // When shouldEncodeElementDefault is false, a null filter is skipped. For example, with
        // only filter set, only element 0 is written, and decoding that yields seen = 1.
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDesc,
                0
            ) || value.filter != null
        ) {
            val serializer = StringSerializer
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                0,
                serializer,
                value.filter
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDesc,
                1
            ) || value.coreSdkUrl != null
        ) {
            val serializer = StringSerializer
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                1,
                serializer,
                value.coreSdkUrl
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDesc,
                2
            ) || value.deviceKeyIdentifier != null
        ) {
            val serializer = StringSerializer
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                2,
                serializer,
                value.deviceKeyIdentifier
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDesc,
                3
            ) || value.iframeFacetecFeatureFlag != null
        ) {
            val serializer = StringSerializer
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                3,
                serializer,
                value.iframeFacetecFeatureFlag
            )
        }
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDesc,
                4
            ) || value.productionKey != null
        ) {
            val serializer = StringSerializer
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                4,
                serializer,
                value.productionKey
            )
        }
        // This is the same rule for the last element, index 5.
        if (compositeEncoder.shouldEncodeElementDefault(
                serialDesc,
                5
            ) || value.publicFaceScanEncryptionKey != null
        ) {
            val serializer = StringSerializer
            compositeEncoder.encodeNullableSerializableElement(
                serialDesc,
                5,
                serializer,
                value.publicFaceScanEncryptionKey
            )
        }
        // This closes the structure after all six checks, including when nothing was written.
        compositeEncoder.endStructure(serialDesc)
    }
}
