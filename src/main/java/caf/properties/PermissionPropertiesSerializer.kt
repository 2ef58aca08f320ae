package caf.properties

import Ka.T_2
import Ka.V_2
import Ka.g0_2

object PermissionPropertiesSerializer : Ka.B_2<CafPermissionProperties> {
    /**
     * Fixes the field indices used below: 0 permissions, 1 requestParams, 2 requestBody.
     */
    override val descriptor: Ia.g_2 = V_2("model.properties.CafPermissionProperties", this, 3).apply {
        j("permissions", false)
        j("requestParams", true)
        j("requestBody", true)
    }

    override fun childSerializers(): Array<Ga.a_2<*>?> {
        val pairsSerializer = CafPermissionProperties.serializers
        // Entries must follow the descriptor's index order.
        return arrayOf(pairsSerializer[0], Ha.a_2.a(pairsSerializer[1]), Ha.a_2.a(g0_2.a))
    }

    override fun deserialize(decoder: Ja.c_2): CafPermissionProperties = decoder.b(descriptor).run {
        var vararg: List<String>? = null
        val serializers = CafPermissionProperties.serializers
        var map: Map<String, String>? = null
        var string: String? = null
        // Bits 1, 2 and 4 mark fields 0, 1 and 2 as read; e.g. permissions plus requestBody gives
        // 5.
        var mask = 0
        var loop = true
        while (loop) {
            when (val i = C(descriptor)) {
                // -1 marks the end of the structure
                -1 -> { loop = false }
                0 -> {
                    vararg = D(descriptor, 0, serializers[0], vararg) as List<String>?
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
        // The permissions field is required
        if (1 != (mask and 1)) T_2.f(mask, 1, descriptor)
        // Optional fields that were not read stay null.
        CafPermissionProperties(vararg!!, map, string)
    }

    override fun serialize(encoder: Ja.d_2, value: CafPermissionProperties) = encoder.b(descriptor).run {
        val serializers = CafPermissionProperties.serializers
        val permissions = value.permissions
        val requestParams = value.requestParams
        val requestBody = value.requestBody
        v(descriptor, 0, serializers[0], permissions)
        // Null optional fields are skipped unless y(descriptor) is true; a skipped field reads
        // back as null.
        if (y(descriptor) || requestParams != null)
            o(descriptor, 1, serializers[1], requestParams)
        if (y(descriptor) || requestBody != null)
            o(descriptor, 2, g0_2.a, requestBody)
        d(descriptor)
    }

    override fun typeParametersSerializers(): Array<Ga.a_2<*>> = T_2.b
}
