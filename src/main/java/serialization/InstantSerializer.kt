/*
 * Converts Timestamp values to and from strings under a primitive descriptor named Instant.
 * Decoding parses ISO-8601 offset date-times, pads an hours-only offset first, and wraps parse
 * failures in SerializationException. Encoding writes the Timestamp's toString.
 */
package serialization

import java.time.OffsetDateTime
import java.time.format.DateTimeParseException
import serialization.descriptors.SerialDescriptor
import serialization.encoding.Decoder
import serialization.encoding.Encoder
import serialization.internal.PrimitiveDescriptor
import serialization.types.SerializationException
import serialization.types.Timestamp
import serialization2.KSerializer

object InstantSerializer : KSerializer<Timestamp> {
    private val DESCRIPTOR = PrimitiveDescriptor("Instant")

    override fun deserialize(decoder: Decoder): Timestamp {
        var string = decoder.decodeString()
        return try {
            val firstT = string.indexOf('T', ignoreCase = true)
            if (firstT != -1) {
                // An offset given as hours only (e.g. "+03") gets its minutes appended
                val tz = string.indexOfLast { it == '+' || it == '-' }
                // Requiring the sign to come after the T keeps date hyphens from being read as an
                // offset; with a Z suffix the last sign is such a hyphen, so nothing is appended.
                // An offset that already has a colon is also left as it is.
                if (tz >= firstT && string.indexOf(':', tz) == -1) {
                    string += ":00"
                }
            }
            Timestamp(OffsetDateTime.parse(string).toInstant())
        } catch (exception: DateTimeParseException) {
            throw SerializationException(exception)
        }
    }

    override val descriptor: SerialDescriptor
        get() = DESCRIPTOR

    override fun serialize(encoder: Encoder, value: Timestamp) {
        encoder.encodeString(value.toString())
    }
}
