package app.serial2

import android.support.v4.media.session.c_2
import kotlinx.datetime.Clock
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

/**
 * Serializes events through [delegate] and merges the session-wide properties
 * (platform, client, person and session ids) and a timestamp into the
 * resulting JSON object. A "type" key is left out of the output.
 */
internal class EnrichedEventSerializer<T : Any>(private val delegate: KSerializer<T>) : KSerializer<T> {

    /**
     * Enrichment is one-way. Input is decoded straight through the delegate, so any merged session
     * keys or timestamp must be ones the delegate accepts or ignores.
     */
    override fun deserialize(decoder: Decoder): T {
        // Only JSON formats work. Any other Decoder makes this cast throw ClassCastException.
        val decoder = decoder as JsonDecoder
        val element = decoder.decodeJsonElement()
        val tree = decoder.json
        val delegateSerializer = delegate

        return tree.decodeFromJsonElement(delegateSerializer, element)
    }

    override val descriptor: SerialDescriptor
        get() = delegate.descriptor

    override fun serialize(encoder: Encoder, value: T) {
        val encoder = encoder as JsonEncoder

        // This uses the caller's Json settings, not jsonFormat.
        val delegateJson = encoder.json.encodeToJsonElement(delegate, value)

        // The timestamp is read at every serialization, so encoding the same event twice yields
        // two different values.
        val statefulProperties = mapOf(
            "platform" to c_2.b,
            "clientId" to c_2.c,
            "personId" to c_2.d,
            "sessionId" to c_2.e,
            "timestamp" to Clock.System.now().toString()
        )

        // Session properties go in first, so the event's own fields win on a clash.
        val merged = mutableMapOf<String, JsonElement>()
        statefulProperties.forEach { (key, v) ->
            if (key != "type") {
                merged[key] = JsonPrimitive(v)
            }
        }

        // This throws IllegalArgumentException if the delegate produces anything other than a JSON
        // object.
        val delegateProperties = delegateJson.jsonObject
        // A property named "type" is dropped, so it cannot clash with the key Json uses by default
        // as the class discriminator.
        delegateProperties.forEach { (key, v) ->
            if (key != "type") merged[key] = v
        }

        // Re-encode the merged properties with the module-aware format.
        val flatJson = JsonObject(merged)
        encoder.encodeJsonElement(EventSerializers.jsonFormat.encodeToJsonElement(JsonObject.serializer(), flatJson))

    }
}
