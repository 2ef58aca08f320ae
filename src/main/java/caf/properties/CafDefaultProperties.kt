/*
 * Holds optional request parameters and body, is read and written by
 * CafDefaultPropertiesSerializer, and becomes a JsonElement through buildPayload. The internal
 * constructor and the companion's childSerializers array are the two points where that serializer
 * reaches back into this class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package caf.properties

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.StringSerializer
import payload.buildPayload

@Serializable(with = CafDefaultPropertiesSerializer::class)
public data class CafDefaultProperties(
  @SerialName("requestParams") override val requestParams: Map<String, String>? = null,
  @SerialName("requestBody") val requestBody: String? = null
) : CafProperties {
  /** Used by [CafDefaultPropertiesSerializer]; the bits of [seen] mark the decoded fields. */
  internal constructor(seen: Int, requestParams: Map<String, String>?, requestBody: String?) : this(
    if ((seen and 1) == 0) null else requestParams,
    if ((seen and 2) == 0) null else requestBody
  )

  public override fun toPayload(): JsonElement = buildPayload(this)

  public companion object {
    // Indexed by descriptor element: slot 0 is the map serializer for requestParams, and slot 1 is
    // null because requestBody uses StringSerializer directly.
    @JvmField
    public val childSerializers: Array<KSerializer<*>?> = arrayOf(LinkedHashMapSerializer(StringSerializer, StringSerializer), null)
  }
}
