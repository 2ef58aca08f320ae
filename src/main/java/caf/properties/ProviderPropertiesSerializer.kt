package caf.properties

import Ka.T_2
import Ka.V_2
import Ka.g0_2

object ProviderPropertiesSerializer : Ka.B_2<CafProviderProperties> {
    /**
     * Fixes indices 0 response, 1 requestParams, 2 requestBody; response is read and written
     * directly as a string, not through serializers.
     */
    override val descriptor: Ia.g_2 = V_2("model.properties.CafProviderProperties", this, 3).apply {
        j("response", false)
        j("requestParams", true)
        j("requestBody", true)
    }

    override fun childSerializers(): Array<Ga.a_2<*>?> {
        val mapSerializer = CafProviderProperties.serializers[1]
        // Order must match the descriptor; only the map slot of CafProviderProperties.serializers
        // is used.
        return arrayOf(g0_2.a, Ha.a_2.a(mapSerializer), Ha.a_2.a(g0_2.a))
    }

    override fun deserialize(decoder: Ja.c_2): CafProviderProperties = decoder.b(descriptor).run {
        var vararg: String? = null
        var map: Map<String, String>? = null
        val serializers = CafProviderProperties.serializers
        var string: String? = null
        // Bits 1, 2 and 4 mark fields 0, 1 and 2 as read; e.g. response alone gives 1, all three
        // give 7.
        var mask = 0
        var loop = true
        while (loop) {
            when (val i = C(descriptor)) {
                // -1 marks the end of the structure
                -1 -> { loop = false }
                0 -> {
                    vararg = j(descriptor, 0)
                    mask = mask or 1
                }
                1 -> {
                    map = g(descriptor, 1, serializers[1], map) as Map<String, String>?
                    mask = mask or 2
                }
                2 -> {
                    string = g(descriptor, 2, g0_2.a, string) as String?
                    mask = mask or 4
                }
                else -> throw Ga.g_2(i)
            }
        }
        d(descriptor)
        // The response field is required
        if (1 != (mask and 1)) T_2.f(mask, 1, descriptor)
        // requestParams and requestBody that were not read stay null.
        CafProviderProperties(vararg!!, map, string)
    }

    override fun serialize(encoder: Ja.d_2, value: CafProviderProperties) = encoder.b(descriptor).run {
        val serializers = CafProviderProperties.serializers
        val response = value.response
        val requestParams = value.requestParams
        val requestBody = value.requestBody
        D(descriptor, 0, response)
        // Null optional fields are skipped unless y(descriptor) is true, so they read back as
        // null.
        if (y(descriptor) || requestParams != null)
            o(descriptor, 1, serializers[1], requestParams)
        if (y(descriptor) || requestBody != null)
            o(descriptor, 2, g0_2.a, requestBody)
        d(descriptor)
    }

    override fun typeParametersSerializers(): Array<Ga.a_2<*>> = T_2.b
}
