/*
 * Turns a CaptureResult into, and back from, a structure with two optional nullable fields, image
 * and executeFaceAuth. Decoding reads fields in whatever order the format gives and records in a
 * bit mask which ones arrived. The secondary CaptureResult constructor then uses that mask to
 * apply defaults. Encoding leaves out fields that hold their default unless the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package caf.capture

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Serializes and deserializes [CaptureResult]
 */
object CaptureResultSerializer : GeneratedSerializer<CaptureResult> {
  override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
    String.serializer().nullable,
    Boolean.serializer().nullable,
  )

  /**
   * The true passed to each addElement marks that field as optional, so input without it still
   * decodes.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("io.caf.sdk.caffaceliveness.providers.facetec.capture.model.CafCaptureResult", this, 2)
    .apply {
      addElement("image", true)
      addElement("executeFaceAuth", true)
    }

  override fun deserialize(decoder: Decoder): CaptureResult {
    val struct = decoder.beginStructure(descriptor)
    // Bit 1 is set when image arrives and bit 2 when executeFaceAuth arrives. For example, input
    // holding only executeFaceAuth gives seen = 2.
    var seen = 0
    var image: String? = null
    var faceauth: Boolean? = null
    var bitMask = true
    while (bitMask) {
      // -1 means the structure has no more elements; any index other than 0 or 1 throws
      // UnknownFieldException.
      when (val index = struct.decodeElementIndex(descriptor)) {
        -1 -> bitMask = false
        0 -> {
          image = struct.decodeNullableSerializableElement(descriptor, 0, String.serializer(), image)
          seen = seen or 1
        }

        1 -> {
          faceauth = struct.decodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), faceauth)
          seen = seen or 2
        }
        else -> throw UnknownFieldException(index)
      }
    }
    struct.endStructure(descriptor)
    // With seen = 2, image becomes null. With seen = 1, executeFaceAuth becomes false, not null.
    return CaptureResult(seen, image, faceauth)
  }

  override fun serialize(encoder: Encoder, value: CaptureResult) {
    val struct = encoder.beginStructure(descriptor)

    // A field is written only when it differs from its default or the format asks for defaults. A null
    // executeFaceAuth is still written; only false is skipped.
    if (struct.shouldEncodeElementDefault(descriptor, 0) || value.image != null) {
      struct.encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.image)
    }

    if (struct.shouldEncodeElementDefault(descriptor, 1) || value.executeFaceAuth != false) {
      struct.encodeNullableSerializableElement(descriptor, 1, Boolean.serializer(), value.executeFaceAuth)
    }
    struct.endStructure(descriptor)
  }

  override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()
}
