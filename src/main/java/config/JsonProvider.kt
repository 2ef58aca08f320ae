package config

import kotlinx.serialization.json.Json

/**
 * The Json of the analytics client: unknown keys are skipped, defaults are written.
 */
object JsonProvider {
    val json: Json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }
}
