/*
 * Holds a required deviceData string plus optional request parameters and body.
 * CafDeviceDataPropertiesSerializer reads and writes it, and buildPayload turns it into a
 * JsonElement.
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

@Serializable(with = CafDeviceDataPropertiesSerializer::class)
public data class CafDeviceDataProperties(
  @SerialName("deviceData") val deviceData: String,
  @SerialName("requestParams") override val requestParams: Map<String, String>? = null,
  @SerialName("requestBody") val requestBody: String? = null
) : CafProperties {
  /** Used by [CafDeviceDataPropertiesSerializer]; the bits of [seen] mark the decoded fields. */
  internal constructor(seen: Int, deviceData: String?, requestParams: Map<String, String>?, requestBody: String?) : this(
    kotlin.run {
      // Bit 0 must be set, meaning deviceData was present in the input. Otherwise this throws a
      // missing-field error that names it from the serializer's descriptor, so the !! below never
      // meets a null left by absent input.
      if (1 != (seen and 1)) throwMissingFieldException(seen, 1, CafDeviceDataPropertiesSerializer.descriptor)
      deviceData!!
    },
    if ((seen and 2) == 0) null else requestParams,
    if ((seen and 4) == 0) null else requestBody
  )

  public override fun toPayload(): JsonElement = buildPayload(this)

  public companion object {
    // Slot 1 holds the map serializer for requestParams. Slots 0 and 2 are null because the string
    // fields use StringSerializer directly.
    @JvmField
    public val childSerializers: Array<KSerializer<*>?> = arrayOf(null, LinkedHashMapSerializer(StringSerializer, StringSerializer), null)
  }
}
