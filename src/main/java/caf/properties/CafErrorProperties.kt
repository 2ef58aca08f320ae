/*
 * Holds a required error code and message plus optional request parameters and body.
 * CafErrorPropertiesSerializer reads and writes it, and buildPayload turns it into a JsonElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package caf.properties

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import payload.buildPayload

@Serializable(with = CafErrorPropertiesSerializer::class)
public data class CafErrorProperties(
  @SerialName("errorCode") val errorCode: String,
  @SerialName("errorMessage") val errorMessage: String,
  @SerialName("requestParams") override val requestParams: Map<String, String>? = null,
  @SerialName("requestBody") val requestBody: String? = null
) : CafProperties {
  /** Used by [CafErrorPropertiesSerializer]; the bits of [seen] mark the decoded fields. */
  internal constructor(seen: Int, errorCode: String?, errorMessage: String?, requestParams: Map<String, String>?, requestBody: String?) : this(
    kotlin.run {
      // Mask 3 covers bits 0 and 1, so one check demands both errorCode and errorMessage. Example:
      // seen = 0b0101 (errorCode and requestParams only) masks to 1, not 3, and throws a
      // missing-field error. This is why errorMessage!! below needs no check of its own.
      if (3 != (seen and 3)) throwMissingFieldException(seen, 3, CafErrorPropertiesSerializer.descriptor)
      errorCode!!
    },
    errorMessage!!,
    if ((seen and 4) == 0) null else requestParams,
    if ((seen and 8) == 0) null else requestBody
  )

  public override fun toPayload(): JsonElement = buildPayload(this)

  public companion object {
    // Slot 2 is the map serializer for requestParams. The null slots match the three string
    // fields, which use StringSerializer directly.
    @JvmField
    public val childSerializers: Array<KSerializer<*>?> = arrayOf(null, null, LinkedHashMapSerializer(StringSerializer, StringSerializer), null)
  }
}
