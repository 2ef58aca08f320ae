/*
 * Reads and writes CafDeviceDataProperties as three elements: the required deviceData at index 0,
 * then the optional requestParams and requestBody. Decoding collects values in whatever order the
 * format reports them and sets one mask bit per element. It passes the mask to the class's
 * internal constructor, which rejects input without deviceData and nulls any optional field that
 * never appeared. Encoding always writes deviceData, and writes each optional field only when it
 * is non-null or the format asks for defaults. Descriptor order, mask bits and childSerializers
 * slots must change together.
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

public object CafDeviceDataPropertiesSerializer : GeneratedSerializer<CafDeviceDataProperties> {
  public override val descriptor: SerialDescriptor

  init {
    val serialDescriptor : PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafDeviceDataProperties", CafDeviceDataPropertiesSerializer, 3)
  	// false makes deviceData required, so the missing-field error can name it when the input lacks
  	// it.
  	serialDescriptor.addElement("deviceData", false)
  	serialDescriptor.addElement("requestParams", true)
  	serialDescriptor.addElement("requestBody", true)
    descriptor = serialDescriptor
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer,
      (CafDeviceDataProperties.childSerializers[1] as KSerializer<Map<String, String>>).nullable,
      StringSerializer.nullable
    )
  }

  public override fun deserialize(decoder: Decoder): CafDeviceDataProperties {
    var deviceData: String? = null
    var requestParams: Map<String, String>? = null
    var requestBody: String? = null
    var seen : Int = 0
    var reading : Boolean = true
    val composite : CompositeDecoder = decoder.beginStructure(descriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafDeviceDataProperties.childSerializers
    while (reading) {
      val index : Int = composite.decodeElementIndex(descriptor)
      when (index) {
        -1 -> reading = false
        0 -> {
          deviceData = composite.decodeStringElement(descriptor, 0)
          // Example: input with deviceData and requestBody but no requestParams gives seen =
          // 0b101. The constructor then keeps deviceData, sets requestParams to null and keeps
          // requestBody.
          seen = seen or 0b1
        }
        1 -> {
          requestParams = composite.decodeNullableSerializableElement<Map<String, String>>(descriptor, 1, cachedSerializers[1] as KSerializer<Map<String, String>>, requestParams)
          seen = seen or 0b10
        }
        2 -> {
          // An explicit null in the input still sets bit 2, and the field ends up null either way.
          requestBody = composite.decodeNullableSerializableElement<String>(descriptor, 2, StringSerializer, requestBody)
          seen = seen or 0b100
        }
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    return CafDeviceDataProperties(seen, deviceData, requestParams, requestBody)
  }

  public override fun serialize(encoder: Encoder, `value`: CafDeviceDataProperties) {
    val serialDescriptor : SerialDescriptor = descriptor
    val composite : CompositeEncoder = encoder.beginStructure(serialDescriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafDeviceDataProperties.childSerializers
    // Written unconditionally because the field is required and has no default to skip.
    composite.encodeStringElement(serialDescriptor, 0, `value`.deviceData)
    val encodeRequestParams : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 1)
    if (encodeRequestParams || `value`.requestParams != null) composite.encodeNullableSerializableElement<Map<String, String>>(serialDescriptor, 1, cachedSerializers[1] as KSerializer<Map<String, String>>, `value`.requestParams)
    // Example: with defaults off and requestBody null, this is false and the element is omitted
    // from the output.
    val encodeRequestBody : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 2)
    if (encodeRequestBody || `value`.requestBody != null) composite.encodeNullableSerializableElement<String>(serialDescriptor, 2, StringSerializer, `value`.requestBody)
    composite.endStructure(serialDescriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
