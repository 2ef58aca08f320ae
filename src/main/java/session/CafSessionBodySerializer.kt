/*
 * Converts CafSessionBody to and from any kotlinx.serialization format through a fixed
 * nine-element descriptor whose indices follow the constructor's parameter order. deserialize
 * reads elements in whatever order the decoder yields them and records each index it sees as a bit
 * in status. It then checks the four required bits before building the object. serialize writes
 * the elements in index order and skips null optional fields unless the format asks for defaults.
 * The addElement names are the wire keys, so renaming a Kotlin property alone leaves the format
 * unchanged.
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

object CafSessionBodySerializer : GeneratedSerializer<CafSessionBody> {
    /**
     * Built once, when the object initializes. The element order here fixes the indices used by
     * childSerializers, deserialize and serialize, so all four must change together. Passing this
     * as generatedSerializer lets the descriptor get its element descriptors from
     * childSerializers().
     */
    override val descriptor: SerialDescriptor = run {
        val elementsCount = 9
        PluginGeneratedSerialDescriptor(
            serialName = "io.caf.sdk.caffaceliveness.data.model.session.CafSessionBody",
            generatedSerializer = this,
            elementsCount = elementsCount
        ).apply {
            // The second argument marks an element optional. id, remainingAttempts,
            // hasFingerprint, expiredAt and createdAt may be absent from input and then stay null,
            // while indices 1 to 4 must be present.
            addElement("id", true)
            addElement("clientId", false)
            addElement("user", false)
            addElement("supplier", false)
            addElement("sdk", false)
            addElement("remainingAttempts", true)
            addElement("hasFingerprint", true)
            addElement("expiredAt", true)
            addElement("createdAt", true)
        }
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    /**
     * Holds one serializer per element, in descriptor index order; the nullable wrappers mark the
     * five optional String, Int and Boolean slots.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            String.serializer(),
            SessionUserParametersSerializer,
            CafSessionSupplierParametersSerializer,
            CafSessionSdkParametersSerializer,
            Int.serializer().nullable,
            Boolean.serializer().nullable,
            String.serializer().nullable,
            String.serializer().nullable
        )
    }

    /**
     * Loops on decodeElementIndex until it signals the end, so input keys may arrive in any order
     * and an absent optional key leaves its local at null.
     */
    override fun deserialize(decoder: Decoder): CafSessionBody {
        val descriptor: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set when element n is read; for example, reading clientId sets 0x2 and reading
        // createdAt sets 0x100. The required check below looks only at bits 1 to 4.
        var status = 0
        var id: String? = null
        var clientId: String? = null
        var user: SessionUserParameters? = null
        var supplier: CafSessionSupplierParameters? = null
        var sdk: CafSessionSdkParameters? = null
        var remainingAttempts: Int? = null
        var hasFingerprint: Boolean? = null
        var expiredAt: String? = null
        var createdAt: String? = null
        var reading = true
        while (reading) {
            val index: Int = composite.decodeElementIndex(descriptor)
            when (index) {
                -1 -> {
                    reading = false
                }
                0 -> {
                    // The current local is passed as the previous value, so if a key repeats, the
                    // decoder is handed what was read first. The bit is ORed again and stays set,
                    // so a repeated key never trips the required check.
                    id =
                        composite.decodeNullableSerializableElement(
                            descriptor,
                            0,
                            String.serializer(),
                            id
                        )
                    status = status or 0x00000001
                }
                1 -> {
                    clientId = composite.decodeStringElement(descriptor, 1)
                    status = status or 0x00000002
                }
                2 -> {
                    user =
                        composite.decodeSerializableElement(
                            descriptor,
                            2,
                            SessionUserParametersSerializer,
                            user
                        )
                    status = status or 0x00000004
                }
                3 -> {
                    supplier =
                        composite.decodeSerializableElement(
                            descriptor,
                            3,
                            CafSessionSupplierParametersSerializer,
                            supplier
                        )
                    status = status or 0x00000008
                }
                4 -> {
                    sdk =
                        composite.decodeSerializableElement(
                            descriptor,
                            4,
                            CafSessionSdkParametersSerializer,
                            sdk
                        )
                    status = status or 0x00000010
                }
                5 -> {
                    remainingAttempts =
                        composite.decodeNullableSerializableElement(
                            descriptor,
                            5,
                            Int.serializer(),
                            remainingAttempts
                        )
                    status = status or 0x00000020
                }
                6 -> {
                    hasFingerprint =
                        composite.decodeNullableSerializableElement(
                            descriptor,
                            6,
                            Boolean.serializer(),
                            hasFingerprint
                        )
                    status = status or 0x00000040
                }
                7 -> {
                    expiredAt =
                        composite.decodeNullableSerializableElement(
                            descriptor,
                            7,
                            String.serializer(),
                            expiredAt
                        )
                    status = status or 0x00000080
                }
                8 -> {
                    createdAt =
                        composite.decodeNullableSerializableElement(
                            descriptor,
                            8,
                            String.serializer(),
                            createdAt
                        )
                    status = status or 0x00000100
                }
                else -> {
                    // An index outside 0 to 8 means the decoder produced an element this
                    // descriptor does not declare, and decoding stops with an exception.
                    throw UnknownFieldException(index)
                }
            }
        }
        // The structure is closed before the required check, so a missing field is reported only
        // after the whole structure has been read.
        composite.endStructure(descriptor)
        // clientId, user, supplier and sdk are required
        if (0x0000001e != (status and 0x0000001e)) {
            throwMissingFieldException(status, 0x0000001e, descriptor)
        }
        // After the check, each of the four required locals holds a decoded non-null value, so
        // these casts only narrow their nullable declared types.
        return CafSessionBody(
            id,
            clientId as String,
            user as SessionUserParameters,
            supplier as CafSessionSupplierParameters,
            sdk as CafSessionSdkParameters,
            remainingAttempts,
            hasFingerprint,
            expiredAt,
            createdAt
        )
    }

    /**
     * Opens the structure and writes elements 1 to 4 unconditionally. It writes each optional
     * element only when it is non-null or the format wants defaults encoded, then closes the
     * structure.
     */
    override fun serialize(encoder: Encoder, value: CafSessionBody) {
        val descriptor: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        // For an optional nullable field, null acts as the default. With a format that does not
        // encode defaults, a null id is left out rather than written as null, and decoding
        // restores it as null.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.id != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                0,
                String.serializer(),
                value.id
            )
        }
        composite.encodeStringElement(descriptor, 1, value.clientId)
        composite.encodeSerializableElement(
            descriptor,
            2,
            SessionUserParametersSerializer,
            value.user
        )
        composite.encodeSerializableElement(
            descriptor,
            3,
            CafSessionSupplierParametersSerializer,
            value.supplier
        )
        composite.encodeSerializableElement(
            descriptor,
            4,
            CafSessionSdkParametersSerializer,
            value.sdk
        )
        if (composite.shouldEncodeElementDefault(descriptor, 5) || value.remainingAttempts != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                5,
                Int.serializer(),
                value.remainingAttempts
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 6) || value.hasFingerprint != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                6,
                Boolean.serializer(),
                value.hasFingerprint
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 7) || value.expiredAt != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                7,
                String.serializer(),
                value.expiredAt
            )
        }
        if (composite.shouldEncodeElementDefault(descriptor, 8) || value.createdAt != null) {
            composite.encodeNullableSerializableElement(
                descriptor,
                8,
                String.serializer(),
                value.createdAt
            )
        }
        composite.endStructure(descriptor)
    }
}
