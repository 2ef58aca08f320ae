/*
 * Reads and writes CafDefaultProperties as a two-element structure, with requestParams at index 0
 * and requestBody at index 1, both optional. Decoding loops over whatever element indices the
 * format reports and records each one as a bit in a mask. It then passes the mask to the class's
 * internal constructor, which turns any field that never appeared into null. Encoding writes a
 * field only when it is non-null or the format asks for defaults. Element order in the descriptor,
 * the mask bits and the slots in CafDefaultProperties.childSerializers must change together.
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

public object CafDefaultPropertiesSerializer : GeneratedSerializer<CafDefaultProperties> {
  public override val descriptor: SerialDescriptor

  init {
    val serialDescriptor : PluginGeneratedSerialDescriptor = PluginGeneratedSerialDescriptor("model.properties.CafDefaultProperties", CafDefaultPropertiesSerializer, 2)
  	// The true flag marks the element optional, so input that leaves it out still decodes.
  	serialDescriptor.addElement("requestParams", true)
  	serialDescriptor.addElement("requestBody", true)
    descriptor = serialDescriptor
  }

  public override fun childSerializers(): Array<KSerializer<*>> {
    return arrayOf(
      (CafDefaultProperties.childSerializers[0] as KSerializer<Map<String, String>>).nullable,
      StringSerializer.nullable
    )
  }

  public override fun deserialize(decoder: Decoder): CafDefaultProperties {
    var requestParams: Map<String, String>? = null
    var requestBody: String? = null
    var seen : Int = 0
    var reading : Boolean = true
    val composite : CompositeDecoder = decoder.beginStructure(descriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafDefaultProperties.childSerializers
    while (reading) {
      val index : Int = composite.decodeElementIndex(descriptor)
      when (index) {
        -1 -> reading = false
        0 -> {
          requestParams = composite.decodeNullableSerializableElement<Map<String, String>>(descriptor, 0, cachedSerializers[0] as KSerializer<Map<String, String>>, requestParams)
          // Bit 0 records requestParams. For input holding only requestBody, seen ends as 0b10 and
          // the constructor gives requestParams null.
          seen = seen or 0b1
        }
        1 -> {
          requestBody = composite.decodeNullableSerializableElement<String>(descriptor, 1, StringSerializer, requestBody)
          seen = seen or 0b10
        }
        else -> throw UnknownFieldException(index)
      }
    }

    composite.endStructure(descriptor)
    return CafDefaultProperties(seen, requestParams, requestBody)
  }

  public override fun serialize(encoder: Encoder, `value`: CafDefaultProperties) {
    val serialDescriptor : SerialDescriptor = descriptor
    val composite : CompositeEncoder = encoder.beginStructure(serialDescriptor)
    val cachedSerializers : Array<KSerializer<*>?> = CafDefaultProperties.childSerializers
    // When defaults are off, a null field is left out entirely. Decoding that output leaves its
    // bit clear, which yields the same null again.
    val encodeRequestParams : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 0)
    if (encodeRequestParams || `value`.requestParams != null) composite.encodeNullableSerializableElement<Map<String, String>>(serialDescriptor, 0, cachedSerializers[0] as KSerializer<Map<String, String>>, `value`.requestParams)
    val encodeRequestBody : Boolean = composite.shouldEncodeElementDefault(serialDescriptor, 1)
    if (encodeRequestBody || `value`.requestBody != null) composite.encodeNullableSerializableElement<String>(serialDescriptor, 1, StringSerializer, `value`.requestBody)
    composite.endStructure(serialDescriptor)
  }

  /**
   * Empty because the class has no type parameters.
   */
  public override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray<KSerializer<*>>()
}
