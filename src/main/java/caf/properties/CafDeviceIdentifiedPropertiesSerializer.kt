/*
 * Reads and writes CafDeviceIdentifiedProperties as three elements: deviceId at index 0 is
 * required, while requestParams and requestBody are optional. Decoding accepts elements in any
 * order and marks each one found with a bit. The class's internal constructor then enforces
 * deviceId and replaces unseen optional fields with null. Encoding always emits deviceId, and
 * emits an optional field only when it is non-null or the format requests defaults. Keep the
 * descriptor order, the mask bits and the slots in CafDeviceIdentifiedProperties.childSerializers
 * aligned when adding or moving a field.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package caf.properties

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public object CafDeviceIdentifiedPropertiesSerializer : GeneratedSerializer<CafDeviceIdentifiedProperties> {
  public override val descriptor: SerialDescriptor

  init {
    val serialDescriptor : PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafDeviceIdentifiedProperties", CafDeviceIdentifiedPropertiesSerializer, 3)
  	// Marked non-optional, so input lacking deviceId fails in the internal constructor rather than
  	// producing an object.
  	serialDescriptor.addElement("deviceId", false)
  	serialDescriptor.addElement("requestParams", true)
  	serialDescriptor.addElement("requestBody", true)
    descriptor = serialDescriptor
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer,
      (CafDeviceIdentifiedProperties.childSerializers[1] as KSerializer<Map<String, String>>).nullable,
      StringSerializer.nullable
    )
  }

  public override fun deserialize(decoder: Decoder): CafDeviceIdentifiedProperties {
    var deviceId: String? = null
    var requestParams: Map<String, String>? = null
    var requestBody: String? = null
    var seen : Int = 0
    var reading : Boolean = true
    val composite : CompositeDecoder = decoder.beginStructure(descriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafDeviceIdentifiedProperties.childSerializers
    while (reading) {
      val index : Int = composite.decodeElementIndex(descriptor)
      when (index) {
        -1 -> reading = false
        0 -> {
          deviceId = composite.decodeStringElement(descriptor, 0)
          // Example: input carrying only deviceId leaves seen = 0b001, so the constructor accepts
          // it and sets requestParams and requestBody to null.
          seen = seen or 0b1
        }
        1 -> {
          // The cast relies on slot 1 of the companion array holding the map serializer.
          requestParams = composite.decodeNullableSerializableElement<Map<String, String>>(descriptor, 1, cachedSerializers[1] as KSerializer<Map<String, String>>, requestParams)
          seen = seen or 0b10
        }
        2 -> {
          requestBody = composite.decodeNullableSerializableElement<String>(descriptor, 2, StringSerializer, requestBody)
          seen = seen or 0b100
        }
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    return CafDeviceIdentifiedProperties(seen, deviceId, requestParams, requestBody)
  }

  public override fun serialize(encoder: Encoder, `value`: CafDeviceIdentifiedProperties) {
    val serialDescriptor : SerialDescriptor = descriptor
    val composite : CompositeEncoder = encoder.beginStructure(serialDescriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafDeviceIdentifiedProperties.childSerializers
    // Always written, since a required field has no default that could be skipped.
    composite.encodeStringElement(serialDescriptor, 0, `value`.deviceId)
    val encodeRequestParams : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 1)
    // Example: with defaults off, requestParams null is skipped, while a non-null empty map is
    // still written.
    if (encodeRequestParams || `value`.requestParams != null) composite.encodeNullableSerializableElement<Map<String, String>>(serialDescriptor, 1, cachedSerializers[1] as KSerializer<Map<String, String>>, `value`.requestParams)
    val encodeRequestBody : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 2)
    if (encodeRequestBody || `value`.requestBody != null) composite.encodeNullableSerializableElement<String>(serialDescriptor, 2, StringSerializer, `value`.requestBody)
    composite.endStructure(serialDescriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
