package net.ellazo

import La.g_2

class JsonConfigLambda : (g_2) -> Unit {
    override fun invoke(json: g_2) {
        json.b = true
    }

    companion object {
        /**
         * One shared instance, since the lambda holds no state.
         */
        val instance = JsonConfigLambda()
    }
}
