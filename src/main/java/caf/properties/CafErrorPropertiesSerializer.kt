/*
 * Reads and writes CafErrorProperties as four elements: required errorCode and errorMessage at
 * indices 0 and 1, then optional requestParams and requestBody at 2 and 3. Decoding reads elements
 * in whatever order the format gives them and sets bit n for element n. It hands the mask to the
 * class's internal constructor, which demands both required bits and nulls any optional field that
 * never appeared. Encoding always writes both strings, and writes each optional field only when it
 * is non-null or the format asks for defaults. Descriptor order, mask bits and childSerializers
 * slots must stay in step.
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

public object CafErrorPropertiesSerializer : GeneratedSerializer<CafErrorProperties> {
  public override val descriptor: SerialDescriptor

  init {
    val serialDescriptor : PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafErrorProperties", CafErrorPropertiesSerializer, 4)
  	// The two false flags make both strings required, and the missing-field error names whichever
  	// is absent.
  	serialDescriptor.addElement("errorCode", false)
  	serialDescriptor.addElement("errorMessage", false)
  	serialDescriptor.addElement("requestParams", true)
  	serialDescriptor.addElement("requestBody", true)
    descriptor = serialDescriptor
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      StringSerializer,
      StringSerializer,
      (CafErrorProperties.childSerializers[2] as KSerializer<Map<String, String>>).nullable,
      StringSerializer.nullable
    )
  }

  public override fun deserialize(decoder: Decoder): CafErrorProperties {
    var seen : Int = 0
    var errorCode: String? = null
    var errorMessage: String? = null
    var requestParams: Map<String, String>? = null
    var requestBody: String? = null
    var reading : Boolean = true
    val composite : CompositeDecoder = decoder.beginStructure(descriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafErrorProperties.childSerializers
    while (reading) {
      val index : Int = composite.decodeElementIndex(descriptor)
      when (index) {
        -1 -> reading = false
        0 -> {
          errorCode = composite.decodeStringElement(descriptor, 0)
          seen = seen or 0b1
        }
        1 -> {
          errorMessage = composite.decodeStringElement(descriptor, 1)
          // Example: input with errorMessage and requestBody but no errorCode gives seen = 0b1010.
          // That masks to 2 against 3, so the constructor throws instead of building an object.
          seen = seen or 0b10
        }
        2 -> {
          requestParams = composite.decodeNullableSerializableElement<Map<String, String>>(descriptor, 2, cachedSerializers[2] as KSerializer<Map<String, String>>, requestParams)
          seen = seen or 0b100
        }
        3 -> {
          requestBody = composite.decodeNullableSerializableElement<String>(descriptor, 3, StringSerializer, requestBody)
          // Bit 3 maps to the constructor's test against 8, and bit 2 maps to its test against 4.
          seen = seen or 0b1000
        }
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    return CafErrorProperties(seen, errorCode, errorMessage, requestParams, requestBody)
  }

  public override fun serialize(encoder: Encoder, `value`: CafErrorProperties) {
    val serialDescriptor : SerialDescriptor = descriptor
    val composite : CompositeEncoder = encoder.beginStructure(serialDescriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafErrorProperties.childSerializers
    // Both required strings are written unconditionally, in descriptor order.
    composite.encodeStringElement(serialDescriptor, 0, `value`.errorCode)
    composite.encodeStringElement(serialDescriptor, 1, `value`.errorMessage)
    val encodeRequestParams : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 2)
    if (encodeRequestParams || `value`.requestParams != null) composite.encodeNullableSerializableElement<Map<String, String>>(serialDescriptor, 2, cachedSerializers[2] as KSerializer<Map<String, String>>, `value`.requestParams)
    // Example: with defaults off and requestBody null, nothing is emitted for index 3, and
    // decoding that output yields null through the clear bit.
    val encodeRequestBody : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 3)
    if (encodeRequestBody || `value`.requestBody != null) composite.encodeNullableSerializableElement<String>(serialDescriptor, 3, StringSerializer, `value`.requestBody)
    composite.endStructure(serialDescriptor)
  }

  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
