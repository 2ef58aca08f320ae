/*
 * A reusable Json builder setting that ignores unknown keys, shared through one instance.
 */
package net.ellazo

import kotlinx.serialization.json.JsonBuilder

class JsonConfigLambda : (JsonBuilder) -> Unit {
    override fun invoke(json: JsonBuilder) {
        json.ignoreUnknownKeys = true
    }

    companion object {
        val instance = JsonConfigLambda()
    }
}
