package caf.properties

import Ka.g0_2
import kotlinx.serialization.Serializable
import util.ViewUtils

@Serializable
data class CafPermissionProperties(
    val permissions: List<String>,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : SuspendBlock {
    override fun toRecord(): La.A_2 = ViewUtils.toJsonElement(this)

    companion object {
        // Indexed like the fields; the requestBody slot is null because the serializer passes
        // g0_2.a itself.
        val serializers: Array<Ga.a_2<*>?> = arrayOf(Ka.d_2(g0_2.a), Ka.I_2(g0_2.a), null)
    }
}
