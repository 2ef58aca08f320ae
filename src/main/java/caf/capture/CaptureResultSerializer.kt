package caf.capture

import Ka.B_2
import Ka.T_2
import Ka.V_2
import Ka.g0_2
import Ka.g_2

/**
 * Serializes and deserializes [CaptureResult2]
 */
object CaptureResultSerializer : B_2<CaptureResult2> {
  override fun childSerializers(): Array<Ga.a_2<*>> = arrayOf(
    Ha.a_2.a(g0_2.a),
    Ha.a_2.a(g_2.a),
  )

  override val descriptor: Ia.g_2 = V_2("io.caf.sdk.caffaceliveness.providers.facetec.capture.model.CafCaptureResult", this, 2)
    .apply {
      j("image", true)
      j("executeFaceAuth", true)
    }

  override fun deserialize(decoder: Ja.c_2): CaptureResult2 {
    val struct = decoder.b(descriptor)
    var seen = 0
    var image: String? = null
    var faceauth: Boolean? = null
    var bitMask = true
    // Reads fields until the decoder returns -1. Each field read sets its bit in seen (image 1,
    // executeFaceAuth 2), and any other index throws.
    while (bitMask) {
      when (val index = struct.C(descriptor)) {
        -1 -> bitMask = false
        0 -> {
          image = struct.g(descriptor, 0, g0_2.a, image) as String?
          seen = seen or 1
        }

        1 -> {
          faceauth = struct.g(descriptor, 1, g_2.a, faceauth) as Boolean?
          seen = seen or 2
        }
        else -> throw Ga.g_2(index)
      }
    }
    struct.d(descriptor)
    return CaptureResult2(seen, image, faceauth)
  }

  override fun serialize(encoder: Ja.d_2, value: CaptureResult2) {
    val struct = encoder.b(descriptor)

    // A field is written only when it differs from its default or y(descriptor) is true. A null
    // executeFaceAuth is still written; only false is skipped.
    if (struct.y(descriptor) || value.image != null) {
      struct.o(descriptor, 0, g0_2.a, value.image)
    }

    if (struct.y(descriptor) || value.executeFaceAuth != false) {
      struct.o(descriptor, 1, g_2.a, value.executeFaceAuth)
    }
    struct.d(descriptor)
  }

  override fun typeParametersSerializers(): Array<Ga.a_2<*>> = T_2.b
}
