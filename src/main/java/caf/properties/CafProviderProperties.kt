package caf.properties

import Ka.g0_2
import kotlinx.serialization.Serializable
import util.ViewUtils

@Serializable
data class CafProviderProperties(
    val response: String,
    override val requestParams: Map<String, String>?,
    val requestBody: String?
) : SuspendBlock {
    override fun toRecord(): La.A_2 = ViewUtils.toJsonElement(this)

    companion object {
        // Only index 1, requestParams, needs an entry here; the string fields use g0_2.a directly.
        val serializers: Array<Ga.a_2<*>?> = arrayOf(null, Ka.I_2(g0_2.a), null)
    }
}
