package caf.properties

import Ka.T_2
import Ka.V_2
import Ka.g0_2

object SdkConfigurationPropertiesSerializer : Ka.B_2<ConfigurationProperties> {
    /**
     * The descriptor name is CafSDKConfigurationProperties though the class is
     * ConfigurationProperties; renaming the class leaves this string unchanged.
     */
    override val descriptor: Ia.g_2 = V_2("model.properties.CafSDKConfigurationProperties", this, 3).apply {
        j("configuration", false)
        j("requestParams", true)
        j("requestBody", true)
    }

    override fun childSerializers(): Array<Ga.a_2<*>?> {
        val mapSerializer = ConfigurationProperties.serializers[1]
        // Order must match the descriptor indices: configuration, requestParams, requestBody.
        return arrayOf(g0_2.a, Ha.a_2.a(mapSerializer), Ha.a_2.a(g0_2.a))
    }

    override fun deserialize(decoder: Ja.c_2): ConfigurationProperties = decoder.b(descriptor).run {
        var vararg: String? = null
        var map: Map<String, String>? = null
        val mapSerializer = ConfigurationProperties.serializers[1]
        var string: String? = null
        // Bits 1, 2 and 4 mark fields 0, 1 and 2 as read; e.g. configuration plus requestParams
        // gives 3.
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
                    map = g(descriptor, 1, mapSerializer, map) as Map<String, String>?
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
        // The configuration field is required
        if (1 != (mask and 1)) T_2.f(mask, 1, descriptor)
        // requestParams and requestBody that were not read stay null.
        ConfigurationProperties(vararg!!, map, string)
    }

    override fun serialize(encoder: Ja.d_2, value: ConfigurationProperties) = encoder.b(descriptor).run {
        val mapSerializer = ConfigurationProperties.serializers[1]
        val configuration = value.configuration
        val requestParams = value.requestParams
        val requestBody = value.requestBody
        D(descriptor, 0, configuration)
        // Null optional fields are omitted unless y(descriptor) is true, and read back as null.
        if (y(descriptor) || requestParams != null)
            o(descriptor, 1, mapSerializer, requestParams)
        if (y(descriptor) || requestBody != null)
            o(descriptor, 2, g0_2.a, requestBody)
        d(descriptor)
    }

    override fun typeParametersSerializers(): Array<Ga.a_2<*>> = T_2.b
}
