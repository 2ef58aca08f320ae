/*
 * Registers every event subclass under the polymorphic Event base, each paired with an
 * EnrichedEventSerializer that wraps the subclass's own generated serializer, and builds one Json
 * format on that module. Encoding an event through this format runs the wrapper, which merges
 * session values and a timestamp into the event's object and then re-encodes the merged object
 * with jsonFormat. module is declared before jsonFormat because object properties initialize in
 * declaration order, and jsonFormat reads module while it is built.
 */
package app.serial2

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import caf.properties.ApiResponseProperties
import caf.properties.AppIdentifiedProperties
import caf.properties.ConfigurationProperties
import properties.CrashlyticsProperties
import properties.DefaultProperties
import properties.DeviceDataProperties
import properties.DeviceIdentifiedProperties
import properties.ErrorProperties
import properties.Event
import properties.FingerPrintProperties
import caf.properties.MemoryInfoProperties
import caf.properties.PermissionProperties
import caf.properties.ProviderProperties
import caf.properties.ResultProperties

/**
 * Serialization configuration for the event type hierarchy.
 */

object EventSerializers {

    /**
     * Module that resolves all polymorphic subtypes of [Event]. Each registered
     * subclass carries an [EnrichedEventSerializer] that adds the session
     * properties at serialization time.
     */
    val module: SerializersModule = SerializersModule {
        // Every subclass below is added to this one Event base, so adding an event type means
        // adding another subclass call here with its own wrapped serializer.
        polymorphic(baseClass = Event::class) {
            // The wrapper takes its descriptor from the generated serializer it wraps, so each
            // subclass is described by that generated descriptor.
            subclass(
                DefaultProperties::class,
                EnrichedEventSerializer(DefaultProperties.serializer())
            )
            subclass(
                PermissionProperties::class,
                EnrichedEventSerializer(PermissionProperties.serializer())
            )
            subclass(
                AppIdentifiedProperties::class,
                EnrichedEventSerializer(AppIdentifiedProperties.serializer())
            )
            subclass(
                DeviceIdentifiedProperties::class,
                EnrichedEventSerializer(DeviceIdentifiedProperties.serializer())
            )
            subclass(
                DeviceDataProperties::class,
                EnrichedEventSerializer(DeviceDataProperties.serializer())
            )
            subclass(
                ResultProperties::class,
                EnrichedEventSerializer(ResultProperties.serializer())
            )
            subclass(
                ConfigurationProperties::class,
                EnrichedEventSerializer(ConfigurationProperties.serializer())
            )
            subclass(
                ApiResponseProperties::class,
                EnrichedEventSerializer(ApiResponseProperties.serializer())
            )
            subclass(
                FingerPrintProperties::class,
                EnrichedEventSerializer(FingerPrintProperties.serializer())
            )
            subclass(
                ProviderProperties::class,
                EnrichedEventSerializer(ProviderProperties.serializer())
            )
            subclass(
                ErrorProperties::class,
                EnrichedEventSerializer(ErrorProperties.serializer())
            )
            subclass(
                MemoryInfoProperties::class,
                EnrichedEventSerializer(MemoryInfoProperties.serializer())
            )
            subclass(
                CrashlyticsProperties::class,
                EnrichedEventSerializer(CrashlyticsProperties.serializer())
            )
        }
    }

    /**
     * The [Json] instance configured with the module's polymorphic serializers;
     * used to re-encode the enriched events.
     */
    val jsonFormat: Json = Json {
        // When decoding with this format, keys a subclass does not declare, such as the added
        // platform, clientId or timestamp, are skipped rather than raising an error.
        ignoreUnknownKeys = true
        // Attaching the module lets this format find the wrapped serializer for each registered
        // subclass.
        serializersModule = module
    }
}
